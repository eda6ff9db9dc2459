/*
 * Reports metrics. Segment openings are written to the info log with their title, URL and parent
 * name, and section-item events go through the analytics object this helper owns.
 */
package com.calravel.pra.metrics;

import android.util.Log;

import com.calravel.pra.metrics.google.GoogleAnalytics;
import com.calravel.rbm.data.Segment;

/**
 * Screen and content metrics; events are logged (see GoogleAnalytics).
 */
public class MetricsHelper {

    private static final String TAG = "MetricsHelper";

    /** Intent extra: the screen name to report instead of the activity's own. */
    public static final String EXTRA_OVERRIDE_SCREEN_NAME = "com.calravel.metrics.OVERRIDE_SCREEN_NAME";

    /**
     * Created with the helper and shared by every caller of analytics().
     */
    private final GoogleAnalytics analytics = new GoogleAnalytics();

    public GoogleAnalytics analytics() {
        return analytics;
    }

    public void openSegment(Segment segment, String parentName) {
        // Segment must not be null; a null parentName prints as null.
        Log.i(TAG, "openSegment: title=" + segment.getTitle() + ", url=" + segment.getUrl() + ", parent=" + parentName);
    }
}
