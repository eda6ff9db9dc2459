/*
 * An empty interface that declares no injection method for SegmentDetailsRssFragment.
 */
package com.calravel.pma.feature.main.view;

public interface SegmentDetailsRssFragment_GeneratedInjector {
}
