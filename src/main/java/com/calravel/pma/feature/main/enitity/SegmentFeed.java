/*
 * A holder for a list of SegmentShortInfo; the constructor stores the reference, and the getter
 * returns that same reference.
 */
package com.calravel.pma.feature.main.enitity;

import com.calravel.rbm.data.SegmentShortInfo;

import java.util.List;

public class SegmentFeed {
    private final List<SegmentShortInfo> segments;

    public SegmentFeed(List<SegmentShortInfo> segments) {
        this.segments = segments;
    }

    public List<SegmentShortInfo> getSegments() {
        return segments;
    }
}
