package com.calravel.pma;

/**
 * Injection entry point for ForegroundService; nothing of it is injected.
 */
public interface ForegroundService_GeneratedInjector {
}
