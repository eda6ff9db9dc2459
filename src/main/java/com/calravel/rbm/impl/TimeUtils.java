package com.calravel.rbm.impl;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Seconds as milliseconds.
     */
    public static long seconds(int seconds) {
        return seconds * 1000L;
    }
}
