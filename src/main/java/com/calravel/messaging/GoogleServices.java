/*
 * A static helper with no instances. reportCrash writes the error and its stack trace at error
 * level under the class's log tag.
 */
package com.calravel.messaging;

import android.util.Log;

/**
 * Stand-in for crash reporting: a reported error is only logged.
 */
public final class GoogleServices {

    private static final String TAG = "GoogleServices";

    private GoogleServices() {
    }

    public static void reportCrash(Throwable error) {
        Log.e(TAG, "reportCrash", error);
    }
}
