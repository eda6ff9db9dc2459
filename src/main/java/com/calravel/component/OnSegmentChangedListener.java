package com.calravel.component;

import com.calravel.rbm.data.Segment;

/** Hears the segment the audio player starts on demand. */
public interface OnSegmentChangedListener {
    void onSegmentChanged(Segment segment);
}
