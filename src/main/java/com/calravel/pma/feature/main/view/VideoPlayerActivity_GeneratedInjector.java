package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for VideoPlayerActivity; nothing of it is injected.
 */
public interface VideoPlayerActivity_GeneratedInjector {
}
