package com.calravel.activity;

/**
 * Injection entry point for ProgramDetailsActivity; nothing of it is injected.
 */
public interface ProgramDetailsActivity_GeneratedInjector {
}
