/*
 * Hilt_SegmentDetailsActivity.inject casts its component to this type and passes the activity in.
 */
package com.calravel.pma.feature.main.view;

public interface SegmentDetailsActivity_GeneratedInjector {
  void injectSegmentDetailsActivity(SegmentDetailsActivity segmentDetailsActivity);
}
