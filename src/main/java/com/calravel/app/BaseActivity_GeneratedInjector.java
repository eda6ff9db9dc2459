package com.calravel.app;

/**
 * Injection entry point for BaseActivity; nothing of it is injected.
 */
public interface BaseActivity_GeneratedInjector {
}
