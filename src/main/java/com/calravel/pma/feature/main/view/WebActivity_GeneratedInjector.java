/*
 * Called once from Hilt_WebActivity.inject, which casts the activity component to this type.
 */
package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for WebActivity; the activity instance is passed in to be injected.
 */
public interface WebActivity_GeneratedInjector {
  void injectWebActivity(WebActivity webActivity);
}
