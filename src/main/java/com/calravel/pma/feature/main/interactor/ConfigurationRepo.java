package com.calravel.pma.feature.main.interactor;

import com.calravel.rbm.data.StationConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConfigurationRepo {

    private final Map<Integer, StationConfiguration> configurations = new ConcurrentHashMap<>();

    @Inject
    public ConfigurationRepo() {
    }

    public StationConfiguration getConfigurationForStation(int stationId) {
        StationConfiguration configuration = configurations.get(stationId);
        return configuration != null ? configuration : new StationConfiguration();
    }

    public void setConfigurations(Map<Integer, StationConfiguration> configurations) {
        this.configurations.clear();
        this.configurations.putAll(configurations);
    }
}
