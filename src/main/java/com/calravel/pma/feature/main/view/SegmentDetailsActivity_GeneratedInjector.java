package com.calravel.pma.feature.main.view;

/**
 * Injection entry point for SegmentDetailsActivity; the activity instance is passed in to be injected.
 */
public interface SegmentDetailsActivity_GeneratedInjector {
  void injectSegmentDetailsActivity(SegmentDetailsActivity segmentDetailsActivity);
}
