package com.calravel.rbm.api;

import com.calravel.rbm.RbmApi;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationConfiguration;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The station service's resources. Every call is a blocking request (see RbmApi).
 */
@Singleton
public class RbmWebApi {

    private final RbmApi api;

    @Inject
    public RbmWebApi(RbmApi api) {
        this.api = api;
    }

    public List<Station> getStations() {
        return api.get("stations.json", new TypeToken<List<Station>>() {}.getType());
    }

    public List<StationLayout> getLayouts(int stationId) {
        return api.get("stations/" + stationId + "/layouts.json", new TypeToken<List<StationLayout>>() {}.getType());
    }

    public StationConfiguration getConfiguration(int stationId) {
        return api.get("stations/" + stationId + "/configuration.json", StationConfiguration.class);
    }

    public List<Underwriting> getUnderwriting(int stationId) {
        return api.get("stations/" + stationId + "/underwriting.json", new TypeToken<List<Underwriting>>() {}.getType());
    }

    public List<Program> getOnDemandPrograms(int stationId) {
        return api.get("stations/" + stationId + "/ondemand.json", new TypeToken<List<Program>>() {}.getType());
    }

    /**
     * The program with its episodes aired between start and end (the service picks them), newest
     * first.
     */
    public Program getProgram(int programId, Date start, Date end) {
        Program program = api.get("programs/" + programId + ".json?start=" + start.getTime() + "&end=" + end.getTime(), Program.class);
        Collections.sort(program.getSegments(), NEWEST_FIRST);
        return program;
    }

    /**
     * A segment feed by its URL (relative to the service or absolute).
     */
    public List<Segment> getSegments(String feedUrl) {
        return api.get(feedUrl, new TypeToken<List<Segment>>() {}.getType());
    }

    /**
     * A layout's segment feed as the service gives it for the station.
     */
    public List<Segment> getSegments(String feedUrl, int stationId) {
        return getSegments(feedUrl + (feedUrl.indexOf('?') < 0 ? '?' : '&') + "station=" + stationId);
    }

    private static final Comparator<Segment> NEWEST_FIRST = (a, b) -> {
        if (a.getAirDate() == null) return b.getAirDate() == null ? 0 : 1;
        if (b.getAirDate() == null) return -1;
        return b.getAirDate().compareTo(a.getAirDate());
    };
}
