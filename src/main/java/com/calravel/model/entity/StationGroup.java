/*
 * Answers parent and child questions over a flat station list, where a station's parent id matches
 * another station's id.
 */
package com.calravel.model.entity;

import com.calravel.rbm.data.Station;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * All stations in the service's order: first-level stations and their children.
 */
public class StationGroup {

    private final List<Station> stations;

    public StationGroup(List<Station> stations) {
        this.stations = stations;
    }

    public Station get(int index) {
        return stations.get(index);
    }

    public List<Station> getFirstLevelStations() {
        // Builds a new list on each call, keeping the stations' order.
        return stations.stream().filter(station -> station.getParentId() == null).collect(Collectors.toList());
    }

    /**
     * The station itself when it is first-level.
     */
    public Station searchParent(Station station) {
        // A station whose parent id matches no station in the list is also returned as itself.
        return stations.stream().filter(parent -> Objects.equals(station.getParentId(), parent.getId())).findFirst().orElse(station);
    }

    public List<Station> getChildStationsFor(Station station) {
        // Children keep the list's order, and a station without children gets an empty list.
        return stations.stream().filter(child -> Objects.equals(child.getParentId(), station.getId())).collect(Collectors.toList());
    }
}
