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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The model over the station's service: the station data AppInitializer loads at start, the
 * segments of the feeds loaded since (a bounded cache, oldest used dropped first), and the user's
 * data kept in the app's preferences (live station, favourites, registration).
 */
@Singleton
public class ModelImpl implements Model {

    private static final String PREFS = "model";
    private static final String KEY_LIVE_STATION_ID = "live_station_id";
    private static final int SEGMENT_CACHE_SIZE = 500;

    private final Context context;
    private final RbmApi rbmApi;
    private final RbmWebApi rbmWebApi;
    private final ConfigurationRepo configurationRepo;
    private final SharedPreferences prefs;
    private final RegistrationModel registration;
    private final ChildSecurity childSecurity;
    private final Migration.Model migration;
    private final Map<Integer, FavoriteManger> favoriteManagers = new HashMap<>();
    private final AtomicLong segmentKeys = new AtomicLong();
    private final Map<String, Segment> segmentCache = new LinkedHashMap<String, Segment>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Segment> eldest) {
            return size() > SEGMENT_CACHE_SIZE;
        }
    };

    private volatile List<Station> stations = new ArrayList<>();
    private volatile StationGroup stationGroup = new StationGroup(Collections.emptyList());
    private volatile Map<Integer, List<StationLayout>> layouts = Collections.emptyMap();
    private volatile Map<Integer, List<Underwriting>> underwriting = Collections.emptyMap();
    private volatile Station liveSelectedStation;

    @Inject
    public ModelImpl(@ApplicationContext Context context, RbmApi rbmApi, RbmWebApi rbmWebApi, ConfigurationRepo configurationRepo) {
        this.context = context;
        this.rbmApi = rbmApi;
        this.rbmWebApi = rbmWebApi;
        this.configurationRepo = configurationRepo;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.registration = new RegistrationModel(context.getSharedPreferences("registration", Context.MODE_PRIVATE));
        this.childSecurity = new ChildSecurity(prefs);
        this.migration = new Migration.Model(prefs);
    }

    /**
     * Replaces the station data. The live station becomes the stored one if it is still there,
     * else the primary station.
     */
    public void setStationData(List<Station> stations, Map<Integer, List<StationLayout>> layouts, Map<Integer, List<Underwriting>> underwriting) {
        this.layouts = new HashMap<>(layouts);
        this.underwriting = new HashMap<>(underwriting);
        this.stationGroup = new StationGroup(stations);
        this.stations = new ArrayList<>(stations);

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

    /**
     * The streaming provider's settings of the primary station, when its configuration has them.
     */
    @Override
    public Optional<Triton> getTriton() {
        Station primary = getPrimaryStation();
        if (primary == null) return Optional.empty();
        return Optional.ofNullable(configurationRepo.getConfigurationForStation(primary.getId()).getTriton());
    }

    @Override
    public List<Station> getStations() {
        return stations;
    }

    /**
     * The first station the service lists; null before the stations are loaded.
     */
    @Override
    public Station getPrimaryStation() {
        List<Station> all = stations;
        return all.isEmpty() ? null : all.get(0);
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

    /**
     * The choice is kept for the next start.
     */
    @Override
    public void setLiveSelectedStation(Station station) {
        liveSelectedStation = station;
        SharedPreferences.Editor editor = prefs.edit();
        if (station == null) {
            editor.remove(KEY_LIVE_STATION_ID);
        } else {
            editor.putInt(KEY_LIVE_STATION_ID, station.getId());
        }
        editor.apply();
    }

    /**
     * The live station's index in getStations(), -1 when there is none.
     */
    @Override
    public int getLiveSelectedStationIndex() {
        Station live = liveSelectedStation;
        return live == null ? -1 : stations.indexOf(live);
    }

    @Override
    public synchronized FavoriteManger getFavoriteManger(Station station) {
        FavoriteManger manager = favoriteManagers.get(station.getId());
        if (manager == null) {
            manager = new FavoriteManger(context.getSharedPreferences("favorites", Context.MODE_PRIVATE), station);
            favoriteManagers.put(station.getId(), manager);
        }
        return manager;
    }

    /**
     * The station's underwriting for the layout, else the station's one for all layouts. Throws
     * NoSuchElementException when the station has neither.
     */
    @Override
    public Underwriting getUnderwriting(Station station, StationLayout stationLayout) {
        List<Underwriting> all = underwriting.get(station.getId());
        Underwriting common = null;
        if (all != null) {
            for (Underwriting candidate : all) {
                Integer layoutId = candidate.getLayoutId();
                if (layoutId == null) {
                    if (common == null) common = candidate;
                } else if (layoutId == stationLayout.getId()) {
                    return candidate;
                }
            }
        }
        if (common == null) throw new NoSuchElementException("No underwriting for station " + station.getId());
        return common;
    }

    /**
     * In the service's order; empty for a station without layouts.
     */
    @Override
    public List<StationLayout> getLiveStationLayouts(Station station) {
        List<StationLayout> stationLayouts = layouts.get(station.getId());
        return stationLayouts != null ? stationLayouts : Collections.emptyList();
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

    /**
     * Blocking request; the segments are cached for getSegment.
     */
    @Override
    public SegmentFeed loadSegments(String url) {
        return toFeed(rbmWebApi.getSegments(url));
    }

    /**
     * Blocking request of the layout's feed for the station; a layout without a feed has no
     * segments.
     */
    @Override
    public SegmentFeed loadSegments(Station parentStation, StationLayout stationLayout) {
        String feedUrl = stationLayout.getFeedUrl();
        if (feedUrl == null || feedUrl.isEmpty()) return new SegmentFeed(new ArrayList<>());
        return toFeed(rbmWebApi.getSegments(feedUrl, parentStation.getId()));
    }

    /**
     * Null when the segment is no longer cached.
     */
    @Override
    public Segment getSegment(SegmentShortInfo info) {
        synchronized (segmentCache) {
            return segmentCache.get(info.getKey());
        }
    }

    private SegmentFeed toFeed(List<Segment> segments) {
        List<SegmentShortInfo> infos = new ArrayList<>(segments.size());
        synchronized (segmentCache) {
            for (Segment segment : segments) {
                String key = String.valueOf(segmentKeys.incrementAndGet());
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
        return registration.getCreds().isPresent();
    }

    /**
     * True when a layout of any station is shown to signed-in users only.
     */
    @Override
    public boolean hasAuthenticatedContent() {
        for (List<StationLayout> stationLayouts : layouts.values()) {
            for (StationLayout layout : stationLayouts) {
                if (layout.getAuthenticateMode() == StationLayout.AuthenticateMode.displayAuthenticated) return true;
            }
        }
        return false;
    }

    @Override
    public Migration.Model migration() {
        return migration;
    }
}
