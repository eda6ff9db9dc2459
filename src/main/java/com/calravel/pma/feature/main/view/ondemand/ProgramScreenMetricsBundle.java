/*
 * Holds the station id and name a program screen was opened from, as a final-field Serializable
 * value that can travel in a Bundle.
 */
package com.calravel.pma.feature.main.view.ondemand;

import java.io.Serializable;

public class ProgramScreenMetricsBundle implements Serializable {

    public final Integer stationId;
    public final String stationName;

    private ProgramScreenMetricsBundle(Integer stationId, String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
    }

    /**
     * The only way to build one, since the constructor is private; the id and name are stored as
     * given, nulls included.
     */
    public static ProgramScreenMetricsBundle create(Integer stationId, String stationName) {
        return new ProgramScreenMetricsBundle(stationId, stationName);
    }
}
