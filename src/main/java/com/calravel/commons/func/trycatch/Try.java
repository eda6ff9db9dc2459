/*
 * Calls the callable at once inside of(). Any Exception becomes a null value, so orNull cannot
 * tell a call that threw from one that returned null. Errors still propagate.
 */
package com.calravel.commons.func.trycatch;

import java.util.concurrent.Callable;

/**
 * The result of a call that may throw: its value, or null when it threw.
 */
public final class Try<T> {

    private final T value;

    private Try(T value) {
        this.value = value;
    }

    public static <T> Try<T> of(Callable<T> call) {
        try {
            return new Try<>(call.call());
        } catch (Exception e) {
            return new Try<>(null);
        }
    }

    public T orNull() {
        return value;
    }
}
