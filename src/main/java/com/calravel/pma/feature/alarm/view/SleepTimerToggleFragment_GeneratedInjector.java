package com.calravel.pma.feature.alarm.view;

/**
 * Injection entry point for SleepTimerToggleFragment; nothing of it is injected.
 */
public interface SleepTimerToggleFragment_GeneratedInjector {
}
