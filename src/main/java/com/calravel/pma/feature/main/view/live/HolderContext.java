package com.calravel.pma.feature.main.view.live;

import com.calravel.rbm.data.Station;

/**
 * What the rows of the live screen share: the station whose layouts they show.
 */
public class HolderContext {

    public final Station station;

    public HolderContext(Station station) {
        this.station = station;
    }
}
