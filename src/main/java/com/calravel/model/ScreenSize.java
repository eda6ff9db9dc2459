/*
 * Maps the system's screen size class onto this enum.
 */
package com.calravel.model;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The screen size class as layouts name it (case does not matter); an undefined size counts as NORMAL.
 */
public enum ScreenSize {
    SMALL, NORMAL, LARGE, XLARGE;

    public static ScreenSize getSystemValue(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size bits run from 1 to 4 for small to xlarge, so size 3 (large) picks values()[2],
        // which is LARGE.
        return size == Configuration.SCREENLAYOUT_SIZE_UNDEFINED ? NORMAL : values()[size - 1];
    }
}
