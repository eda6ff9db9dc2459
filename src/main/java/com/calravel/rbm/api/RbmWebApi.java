/*
 * Maps each station-service resource to a path and a type to parse, all through RbmApi.get, so
 * every call blocks and fails with UncheckedIOException. Collections use an anonymous TypeToken to
 * keep their element type past erasure; single objects pass their class.
 */
package com.calravel.rbm.api;

import com.calravel.rbm.RbmApi;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationConfiguration;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;
import com.google.gson.reflect.TypeToken;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The station service's resources; blocking requests.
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

    /**
     * Station paths embed the numeric id: id 42 gives stations/42/layouts.json.
     */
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
     * Episodes newest first.
     */
    public Program getProgram(int programId, Date start, Date end) {
        // Start and end go as epoch milliseconds, so a start of 1000 ms gives start=1000; both
        // must be non-null.
        Program program = api.get("programs/" + programId + ".json?start=" + start.getTime() + "&end=" + end.getTime(), Program.class);
        // Sorts in place by air date, newest first, with segments that have no air date last:
        // dates 3, null, 5 become 5, 3, null.
        program.getSegments().sort(Comparator.comparing(Segment::getAirDate, Comparator.nullsLast(Comparator.reverseOrder())));
        return program;
    }

    /**
     * A PBS asset of the PBS service, which stands beside the station's: its title and video.
     */
    public Segment getPbsAsset(String assetId) {
        // Reads one segment by asset id from the pbs/assets path.
        return api.get("pbs/assets/" + assetId + ".json", Segment.class);
    }

    public List<Segment> getSegments(String feedUrl) {
        // feedUrl may be a path relative to the base or a full URL, which then replaces the base
        // in RbmApi.
        return api.get(feedUrl, new TypeToken<List<Segment>>() {}.getType());
    }

    public List<Segment> getSegments(String feedUrl, int stationId) {
        // The separator depends on whether a query already exists: feed.json gives
        // feed.json?station=7, and feed.json?x=1 gives feed.json?x=1&station=7.
        return getSegments(feedUrl + (feedUrl.indexOf('?') < 0 ? '?' : '&') + "station=" + stationId);
    }
}
