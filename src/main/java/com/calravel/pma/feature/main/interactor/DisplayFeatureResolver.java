/*
 * Merges a layout's display features into the segment's own list, in place.
 */
package com.calravel.pma.feature.main.interactor;

import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.StationLayout;

import java.util.List;

public final class DisplayFeatureResolver {

    private DisplayFeatureResolver() {
    }

    public static void resolveDisplayFeatures(Segment segment, StationLayout layout) {
        List<String> features = segment.getDisplayFeatures();
        for (String feature : layout.getDisplayFeatures()) {
            // Appends the missing features in the layout's order: a segment with [a, b] and a
            // layout with [b, c] ends up with [a, b, c]; the segment's list must be modifiable.
            if (!features.contains(feature)) features.add(feature);
        }
    }
}
