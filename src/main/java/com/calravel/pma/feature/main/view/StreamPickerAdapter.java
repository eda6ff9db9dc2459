package com.calravel.pma.feature.main.view;

import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of stations to pick a stream from, with the picked index. The news and on-demand
 * pickers are app-wide instances.
 */
public class StreamPickerAdapter {

    private static StreamPickerAdapter newsInstance;
    private static StreamPickerAdapter onDemandInstance;

    private final List<Station> stations = new ArrayList<>();
    private final boolean preferLogo;
    private int selectedIndex = AdapterView.INVALID_POSITION;

    /**
     * With preferLogo a station that has a channel logo has no page title (its logo is shown).
     */
    public StreamPickerAdapter(@Nullable List<Station> stations, boolean preferLogo) {
        if (stations != null) {
            this.stations.addAll(stations);
        }
        this.preferLogo = preferLogo;
    }

    public static synchronized StreamPickerAdapter getNewsInstance() {
        if (newsInstance == null) {
            newsInstance = new StreamPickerAdapter(null, false);
        }
        return newsInstance;
    }

    public static synchronized StreamPickerAdapter getOnDemandInstance() {
        if (onDemandInstance == null) {
            onDemandInstance = new StreamPickerAdapter(null, false);
        }
        return onDemandInstance;
    }

    /**
     * Replaces the stations; a selection beyond the new list becomes INVALID_POSITION.
     */
    public void setStations(List<Station> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
        if (selectedIndex >= this.stations.size()) {
            selectedIndex = AdapterView.INVALID_POSITION;
        }
    }

    public int getCount() {
        return stations.size();
    }

    public Station get(int position) {
        return stations.get(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Index of the station (same id), or AdapterView.INVALID_POSITION.
     */
    public int getStationInfoIndex(Station station) {
        return getStationIndexById(station.getId());
    }

    /**
     * Index of the station with this id, or -1.
     */
    public int getStationIndexById(int id) {
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getId() == id) {
                return i;
            }
        }
        return AdapterView.INVALID_POSITION;
    }

    @Nullable
    public String getPageTitle(int position) {
        Station station = get(position);
        if (preferLogo && station.getChannelLogo() != null) {
            return null;
        }
        return station.getName();
    }
}
