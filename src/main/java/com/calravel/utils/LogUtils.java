/*
 * Static wrapper that forwards info messages to Android's Log.i.
 */
package com.calravel.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
