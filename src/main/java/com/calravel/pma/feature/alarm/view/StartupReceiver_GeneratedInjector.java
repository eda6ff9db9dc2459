package com.calravel.pma.feature.alarm.view;

/**
 * Injection entry point for StartupReceiver; nothing of it is injected.
 */
public interface StartupReceiver_GeneratedInjector {
}
