package com.calravel.pma.feature.alarm.view;

/**
 * Injection entry point for AlarmFragment; nothing of it is injected.
 */
public interface AlarmFragment_GeneratedInjector {
}
