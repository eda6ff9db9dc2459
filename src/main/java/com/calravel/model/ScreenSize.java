package com.calravel.model;

import android.content.Context;
import android.content.res.Configuration;

public enum ScreenSize {
    SMALL, NORMAL, LARGE, XLARGE;

    public static ScreenSize getSystemValue(Context context) {
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return SMALL;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return LARGE;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return XLARGE;
            default:
                return NORMAL;
        }
    }
}
