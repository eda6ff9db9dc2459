/*
 * Holds the configuration of each station, which AppInitializer replaces as a whole after it
 * loads.
 */
package com.calravel.pma.feature.main.interactor;

import com.calravel.rbm.data.StationConfiguration;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConfigurationRepo {

    /**
     * Empty until setConfigurations runs, so earlier lookups get defaults.
     */
    private Map<Integer, StationConfiguration> configurations = Collections.emptyMap();

    @Inject
    public ConfigurationRepo() {
    }

    public StationConfiguration getConfigurationForStation(int stationId) {
        // An unknown station id gets a newly constructed StationConfiguration on every call, never
        // null.
        return configurations.getOrDefault(stationId, new StationConfiguration());
    }

    public void setConfigurations(Map<Integer, StationConfiguration> configurations) {
        // Keeps the given map itself rather than a copy.
        this.configurations = configurations;
    }
}
