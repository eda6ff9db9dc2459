/*
 * Hilt_SegmentDetailsFragment.onAttach casts its component to this type and hands the fragment
 * over.
 */
package com.calravel.pma.feature.main.view;

public interface SegmentDetailsFragment_GeneratedInjector {
  void injectSegmentDetailsFragment(SegmentDetailsFragment segmentDetailsFragment);
}
