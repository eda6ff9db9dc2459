package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for AccountSettingsFragment; nothing of it is injected.
 */
public interface AccountSettingsFragment_GeneratedInjector {
}
