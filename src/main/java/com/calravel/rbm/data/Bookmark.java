package com.calravel.rbm.data;

import java.io.Serializable;

/**
 * A segment the user keeps.
 */
public class Bookmark implements Serializable {
    private final Segment segment;

    public Bookmark(Segment segment) {
        this.segment = segment;
    }

    public Segment getSegment() {
        return segment;
    }
}
