package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for SegmentDetailsRssFragment; nothing of it is injected.
 */
public interface SegmentDetailsRssFragment_GeneratedInjector {
}
