/*
 * Its method is called from Hilt_MainActivity.inject, which casts the activity component to this
 * type.
 */
package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for MainActivity; the activity instance is passed in to be injected.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
