/*
 * A startup loader: start() spawns a daemon thread that fetches the station list, then makes three
 * blocking calls for each station to get its layouts, configuration and underwriting, keyed by
 * station id. Only after every call succeeds does it publish the data: configurations go to
 * ConfigurationRepo, and stations, layouts and underwriting go to ModelImpl, before Initialization
 * is signalled. A RuntimeException anywhere aborts the whole load and publishes nothing.
 */
package com.calravel.pma.core.assembly;

import android.util.Log;

import com.calravel.model.ModelImpl;
import com.calravel.pma.feature.main.interactor.ConfigurationRepo;
import com.calravel.pra.initialization.Initialization;
import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationConfiguration;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads the stations and each one's layouts, configuration and underwriting in the background;
 * then Initialization is ready, or tells the error.
 */
@Singleton
public class AppInitializer {

    private static final String TAG = "AppInitializer";

    private final RbmWebApi api;
    private final ModelImpl model;
    private final ConfigurationRepo configurationRepo;
    private final Initialization initialization;

    @Inject
    public AppInitializer(RbmWebApi api, ModelImpl model, ConfigurationRepo configurationRepo, Initialization initialization) {
        this.api = api;
        this.model = model;
        this.configurationRepo = configurationRepo;
        this.initialization = initialization;
    }

    public void start() {
        // Each call to start begins another independent load, and the blocking network calls stay
        // off the caller's thread.
        Thread loader = new Thread(this::load, TAG);
        // A daemon, so an unfinished load does not keep the process's JVM alive.
        loader.setDaemon(true);
        loader.start();
    }

    private void load() {
        try {
            List<Station> stations = api.getStations();
            Map<Integer, List<StationLayout>> layouts = new HashMap<>();
            Map<Integer, StationConfiguration> configurations = new HashMap<>();
            Map<Integer, List<Underwriting>> underwriting = new HashMap<>();
            // The requests run one after another, 1 + 3n of them for n stations; four stations
            // mean 13 calls.
            for (Station station : stations) {
                // A duplicate station id overwrites the earlier station's entries in all three
                // maps.
                layouts.put(station.getId(), api.getLayouts(station.getId()));
                configurations.put(station.getId(), api.getConfiguration(station.getId()));
                underwriting.put(station.getId(), api.getUnderwriting(station.getId()));
            }
            // The data is published only after the loop, so readers see either the empty defaults
            // or the complete set, never half of it; ConfigurationRepo's map is replaced, not
            // merged.
            configurationRepo.setConfigurations(configurations);
            model.setStationData(stations, layouts, underwriting);
            // Ready is posted last, after both stores hold the data.
            initialization.postReady();
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are caught; because the stores are set after the loop, a
            // failed load leaves them untouched.
            Log.e(TAG, "Loading the station data failed", e);
            initialization.postError(e);
        }
    }
}
