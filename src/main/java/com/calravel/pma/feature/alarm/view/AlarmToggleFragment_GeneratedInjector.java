package com.calravel.pma.feature.alarm.view;

/**
 * Injection entry point for AlarmToggleFragment; nothing of it is injected.
 */
public interface AlarmToggleFragment_GeneratedInjector {
}
