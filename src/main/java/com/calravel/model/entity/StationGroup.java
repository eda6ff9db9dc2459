package com.calravel.model.entity;

import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationGroup {

    private final List<Station> stations;
    private final List<Station> firstLevelStations = new ArrayList<>();

    public StationGroup(List<Station> stations) {
        this.stations = Collections.unmodifiableList(new ArrayList<>(stations));
        for (Station station : stations) {
            if (station.getParentId() == null) firstLevelStations.add(station);
        }
    }

    public Station get(int index) {
        return stations.get(index);
    }

    public List<Station> getFirstLevelStations() {
        return Collections.unmodifiableList(firstLevelStations);
    }

    public Station searchParent(Station station) {
        Integer parentId = station.getParentId();
        if (parentId == null) return station;
        for (Station candidate : stations) {
            if (candidate.getId() == parentId) return candidate;
        }
        return station;
    }

    public List<Station> getChildStationsFor(Station station) {
        List<Station> children = new ArrayList<>();
        for (Station candidate : stations) {
            Integer parentId = candidate.getParentId();
            if (parentId != null && parentId == station.getId()) children.add(candidate);
        }
        return children;
    }
}
