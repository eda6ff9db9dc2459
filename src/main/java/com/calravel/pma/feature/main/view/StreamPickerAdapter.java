/*
 * Holds an ordered copy of a station list, the currently picked index and whether logos take the
 * place of titles. Stations are looked up by position or by id. The picked index uses
 * AdapterView.INVALID_POSITION to mean none and is reset whenever setStations replaces the list.
 * The two shared instances start empty and are filled through setStations.
 */
package com.calravel.pma.feature.main.view;

import android.widget.AdapterView;

import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Stations to pick a stream from, with the picked index. The news and on-demand pickers are
 * app-wide instances.
 */
public class StreamPickerAdapter {

    /**
     * Both shared pickers are created with no stations and preferLogo false, so their page titles
     * are always the station names.
     */
    private static final StreamPickerAdapter newsInstance = new StreamPickerAdapter(null, false);
    private static final StreamPickerAdapter onDemandInstance = new StreamPickerAdapter(null, false);

    private final List<Station> stations = new ArrayList<>();
    private final boolean preferLogo;
    private int selectedIndex = AdapterView.INVALID_POSITION;

    /**
     * With preferLogo a station with a channel logo has no page title (its logo is shown).
     */
    public StreamPickerAdapter(List<Station> stations, boolean preferLogo) {
        // A null list gives an empty adapter. A non-null list is copied, so later changes to the
        // caller's list do not affect it.
        if (stations != null) this.stations.addAll(stations);
        this.preferLogo = preferLogo;
    }

    public static StreamPickerAdapter getNewsInstance() {
        return newsInstance;
    }

    public static StreamPickerAdapter getOnDemandInstance() {
        return onDemandInstance;
    }

    public void setStations(List<Station> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
        // The old pick is dropped because its position could point at a different station in the
        // new list.
        selectedIndex = AdapterView.INVALID_POSITION;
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

    public int getStationInfoIndex(Station station) {
        // Matching is by id, so a different Station object with the same id is found as well.
        return getStationIndexById(station.getId());
    }

    /**
     * AdapterView.INVALID_POSITION when there is none.
     */
    public int getStationIndexById(int id) {
        // A linear scan that returns the first match, so with duplicate ids the lowest position
        // wins. For example, ids [4, 7, 7] searched for 7 give 1.
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getId() == id) return i;
        }
        return AdapterView.INVALID_POSITION;
    }

    public String getPageTitle(int position) {
        Station station = get(position);
        // Returns null only when preferLogo is set and the station has a channel logo, so callers
        // must handle a null title.
        return preferLogo && station.getChannelLogo() != null ? null : station.getName();
    }
}
