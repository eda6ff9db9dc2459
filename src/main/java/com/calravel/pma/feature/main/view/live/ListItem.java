/*
 * An immutable wrapper around a single value of any type.
 */
package com.calravel.pma.feature.main.view.live;

public class ListItem<T> {

    private final T value;

    public ListItem(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
