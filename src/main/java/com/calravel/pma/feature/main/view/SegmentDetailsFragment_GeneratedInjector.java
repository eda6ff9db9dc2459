package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for SegmentDetailsFragment; the fragment instance is passed in to be injected.
 */
public interface SegmentDetailsFragment_GeneratedInjector {
  void injectSegmentDetailsFragment(SegmentDetailsFragment segmentDetailsFragment);
}
