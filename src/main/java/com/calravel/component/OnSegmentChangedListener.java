/*
 * A callback that takes a single Segment and can be the target of a lambda.
 */
package com.calravel.component;

import com.calravel.rbm.data.Segment;

public interface OnSegmentChangedListener {
    void onSegmentChanged(Segment segment);
}
