package com.calravel.pma.feature.main.view.ondemand;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * The station a program screen was opened from, for analytics.
 */
public class ProgramScreenMetricsBundle implements Serializable {

    @Nullable
    private final Integer stationId;
    @Nullable
    private final String stationName;

    private ProgramScreenMetricsBundle(@Nullable Integer stationId, @Nullable String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
    }

    public static ProgramScreenMetricsBundle create(@Nullable Integer stationId, @Nullable String stationName) {
        return new ProgramScreenMetricsBundle(stationId, stationName);
    }

    @Nullable
    public Integer getStationId() {
        return stationId;
    }

    @Nullable
    public String getStationName() {
        return stationName;
    }
}
