/*
 * A one-method callback that receives a value and can be the target of a lambda.
 */
package com.calravel.commons.func;

@FunctionalInterface
public interface Consumer<T> {

    void accept(T value);
}
