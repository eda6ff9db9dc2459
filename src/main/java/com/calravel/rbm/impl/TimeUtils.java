/*
 * Converts seconds to milliseconds, multiplying by a long so int overflow is avoided.
 */
package com.calravel.rbm.impl;

public final class TimeUtils {

    public static long seconds(int seconds) {
        return seconds * 1000L;
    }
}
