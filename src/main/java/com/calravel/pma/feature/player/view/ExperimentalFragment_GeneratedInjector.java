package com.calravel.pma.feature.player.view;

/**
 * Injection entry point for ExperimentalFragment; nothing of it is injected.
 */
public interface ExperimentalFragment_GeneratedInjector {
}
