package com.calravel.pma.feature.pbs.mm.ui;

/**
 * Injection entry point for ShowActivity; nothing of it is injected.
 */
public interface ShowActivity_GeneratedInjector {
}
