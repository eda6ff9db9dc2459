/*
 * Holds the app's shared state as one Hilt singleton. This covers the station list with its
 * layouts and underwriting, which setStationData replaces as a whole, the live station choice, one
 * favourites manager per station, and a cache that gives loaded segments short keys. Segment feeds
 * are fetched through RbmWebApi and stored in that cache, so screens pass SegmentShortInfo around
 * and get the full Segment back with getSegment. Registration, child security and migration state
 * are single instances created here and handed out as they are.
 */
package com.calravel.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.Optional;
import com.calravel.model.entity.StationGroup;
import com.calravel.pma.feature.main.enitity.SegmentFeed;
import com.calravel.pma.feature.main.interactor.ConfigurationRepo;
import com.calravel.pma.feature.registration.entity.RegistrationModel;
import com.calravel.pma.feature.triton.entity.Triton;
import com.calravel.pra.migration.Migration;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The station data loaded at start, the segments loaded since, the user's data in preferences.
 */
@Singleton
public class ModelImpl implements Model {

    /**
     * The preference key for the live station's id, where -1 stands for no station.
     */
    private static final String KEY_LIVE_STATION_ID = "live_station_id";

    private final Context context;
    private final RbmApi rbmApi;
    private final RbmWebApi rbmWebApi;
    private final ConfigurationRepo configurationRepo;
    private final SharedPreferences prefs;
    private final RegistrationModel registration;
    private final ChildSecurity childSecurity = new ChildSecurity();
    private final Migration.Model migration = new Migration.Model();
    /**
     * Keyed by station id and filled on first request, so every caller gets the same manager for a
     * station.
     */
    private final Map<Integer, FavoriteManger> favoriteManagers = new HashMap<>();
    /**
     * Keys are the cache size at insertion: "0", "1" and so on. This class never removes an entry,
     * so a key stays valid for the model's lifetime.
     */
    private final Map<String, Segment> segmentCache = new HashMap<>();

    /**
     * Empty until setStationData runs, so station lookups before then find nothing.
     */
    private List<Station> stations = new ArrayList<>();
    private StationGroup stationGroup = new StationGroup(Collections.emptyList());
    private Map<Integer, List<StationLayout>> layouts = Collections.emptyMap();
    private Map<Integer, List<Underwriting>> underwriting = Collections.emptyMap();
    private Station liveSelectedStation;

    @Inject
    public ModelImpl(@ApplicationContext Context context, RbmApi rbmApi, RbmWebApi rbmWebApi, ConfigurationRepo configurationRepo) {
        this.context = context;
        this.rbmApi = rbmApi;
        this.rbmWebApi = rbmWebApi;
        this.configurationRepo = configurationRepo;
        // The model's own values and the registration data live in separate preference files, and
        // favourites use a third.
        this.prefs = context.getSharedPreferences("model", Context.MODE_PRIVATE);
        this.registration = new RegistrationModel(context.getSharedPreferences("registration", Context.MODE_PRIVATE));
    }

    /**
     * The live station becomes the stored one if it is still there, else the primary station.
     */
    public void setStationData(List<Station> stations, Map<Integer, List<StationLayout>> layouts, Map<Integer, List<Underwriting>> underwriting) {
        this.layouts = layouts;
        this.underwriting = underwriting;
        this.stationGroup = new StationGroup(stations);
        this.stations = stations;
        // With no stored id the lookup uses -1. A stored id whose station is gone also falls back
        // to the primary station, which is null when the list is empty.
        Station live = getStation(prefs.getInt(KEY_LIVE_STATION_ID, -1));
        liveSelectedStation = live != null ? live : getPrimaryStation();
    }

    @Override
    @Deprecated
    public RbmApi getRbmApi() {
        return rbmApi;
    }

    @Override
    public RbmWebApi getRbmWebApi() {
        return rbmWebApi;
    }

    @Override
    public Optional<Triton> getTriton() {
        Station primary = getPrimaryStation();
        if (primary == null) return Optional.empty();
        // Triton settings come only from the primary station's configuration.
        return Optional.ofNullable(configurationRepo.getConfigurationForStation(primary.getId()).getTriton());
    }

    @Override
    public List<Station> getStations() {
        return stations;
    }

    @Override
    public Station getPrimaryStation() {
        // The primary station is the first in the list, or null while no stations are loaded.
        return stations.isEmpty() ? null : stations.get(0);
    }

    @Override
    public Station getStation(int id) {
        for (Station station : stations) {
            if (station.getId() == id) return station;
        }
        return null;
    }

    @Override
    public Station getLiveSelectedStation() {
        return liveSelectedStation;
    }

    @Override
    public void setLiveSelectedStation(Station station) {
        liveSelectedStation = station;
        // Clearing the choice stores -1, so the next setStationData falls back to the primary
        // station.
        prefs.edit().putInt(KEY_LIVE_STATION_ID, station == null ? -1 : station.getId()).apply();
    }

    @Override
    public int getLiveSelectedStationIndex() {
        // Returns -1 when no station is selected or the selection is not in the current list.
        return stations.indexOf(liveSelectedStation);
    }

    @Override
    public synchronized FavoriteManger getFavoriteManger(Station station) {
        // Synchronized so that two callers cannot create two managers for one station. All
        // managers share the favorites file, each under its own key.
        return favoriteManagers.computeIfAbsent(station.getId(),
                id -> new FavoriteManger(context.getSharedPreferences("favorites", Context.MODE_PRIVATE), station));
    }

    /**
     * The station's underwriting for the layout, else its one for all layouts.
     */
    @Override
    public Underwriting getUnderwriting(Station station, StationLayout stationLayout) {
        // Example: for layout 12, an entry with layout id 12 wins over one with no layout id.
        // Entries for other layout ids are never used.
        List<Underwriting> all = underwriting.getOrDefault(station.getId(), Collections.emptyList());
        return all.stream().filter(candidate -> Objects.equals(candidate.getLayoutId(), stationLayout.getId())).findFirst()
                .orElseGet(() -> all.stream().filter(candidate -> candidate.getLayoutId() == null).findFirst().get());
    }

    @Override
    public List<StationLayout> getLiveStationLayouts(Station station) {
        return layouts.getOrDefault(station.getId(), Collections.emptyList());
    }

    @Override
    public StationGroup getStationGroup() {
        return stationGroup;
    }

    @Override
    public ChildSecurity getChildSecurity() {
        return childSecurity;
    }

    @Override
    public RegistrationModel getRegistration() {
        return registration;
    }

    @Override
    public SegmentFeed loadSegments(String url) {
        return toFeed(rbmWebApi.getSegments(url));
    }

    @Override
    public SegmentFeed loadSegments(Station parentStation, StationLayout stationLayout) {
        String feedUrl = stationLayout.getFeedUrl();
        // A layout without a feed URL gives an empty feed and makes no request.
        if (feedUrl == null) return new SegmentFeed(new ArrayList<>());
        return toFeed(rbmWebApi.getSegments(feedUrl, parentStation.getId()));
    }

    @Override
    public Segment getSegment(SegmentShortInfo info) {
        // Reads here and the writes in toFeed lock the same map. An unknown key gives null.
        synchronized (segmentCache) {
            return segmentCache.get(info.getKey());
        }
    }

    private SegmentFeed toFeed(List<Segment> segments) {
        List<SegmentShortInfo> infos = new ArrayList<>();
        synchronized (segmentCache) {
            for (Segment segment : segments) {
                // Example: with 5 segments cached, a feed of 3 gets keys 5, 6 and 7. Loading the
                // same feed again stores its segments under new keys.
                String key = String.valueOf(segmentCache.size());
                segmentCache.put(key, segment);
                infos.add(new SegmentShortInfo(key, segment.getTitle(), segment.getImageUrl()));
            }
        }
        return new SegmentFeed(infos);
    }

    /**
     * Signed in while credentials are stored.
     */
    @Override
    public boolean isUserAuthorized() {
        return isRbmUserAuthorized();
    }

    @Override
    public boolean isRbmUserAuthorized() {
        // Only checks whether getCreds() holds a value; no request is made here.
        return registration.getCreds().isPresent();
    }

    @Override
    public boolean hasAuthenticatedContent() {
        // True when any layout of any station asks to be shown in authenticated mode.
        return layouts.values().stream().flatMap(List::stream)
                .anyMatch(layout -> layout.getAuthenticateMode() == StationLayout.AuthenticateMode.displayAuthenticated);
    }

    @Override
    public Migration.Model migration() {
        return migration;
    }
}
