package com.calravel.pma.feature.main.view.live;

/**
 * Injection entry point for LiveFragment; nothing of it is injected.
 */
public interface LiveFragment_GeneratedInjector {
}
