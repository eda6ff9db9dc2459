package com.calravel.pma.feature.registration.view;

/**
 * Injection entry point for RegistrationActivity; nothing of it is injected.
 */
public interface RegistrationActivity_GeneratedInjector {
}
