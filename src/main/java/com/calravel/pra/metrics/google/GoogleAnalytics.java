/*
 * Writes each section-item event to the info log under its tag, using the params' toString.
 */
package com.calravel.pra.metrics.google;

import android.util.Log;

/**
 * Stand-in for the analytics service: each event is only logged.
 */
public class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";

    public void openSectionItem(OpenSectionItemParams params) {
        Log.i(TAG, "openSectionItem: " + params);
    }
}
