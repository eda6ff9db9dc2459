package com.calravel.pma.feature.messaging.view;

/**
 * Injection entry point for TopicListFragment; nothing of it is injected.
 */
public interface TopicListFragment_GeneratedInjector {
}
