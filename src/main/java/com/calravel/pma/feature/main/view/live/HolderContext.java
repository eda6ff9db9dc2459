/*
 * Carries the station a row belongs to, for row holders that need it.
 */
package com.calravel.pma.feature.main.view.live;

import com.calravel.rbm.data.Station;

public class HolderContext {

    public final Station station;

    public HolderContext(Station station) {
        this.station = station;
    }
}
