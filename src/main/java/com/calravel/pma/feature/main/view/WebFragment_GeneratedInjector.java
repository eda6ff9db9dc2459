/*
 * Hilt_WebFragment.onAttach casts the fragment component to this type and calls its method once.
 */
package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for WebFragment; the fragment instance is passed in to be injected.
 */
public interface WebFragment_GeneratedInjector {
  void injectWebFragment(WebFragment webFragment);
}
