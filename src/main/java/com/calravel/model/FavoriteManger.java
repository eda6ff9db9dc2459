/*
 * Keeps one station's favourite programs as a JSON list under that station's own preferences key.
 * Every call reads the whole list, and every change writes it back. ModelImpl hands out one
 * instance per station, all sharing one preferences file, and the key prefix keeps the stations
 * apart. The methods are synchronized on the instance, so each add or remove runs its load and
 * save without interleaving.
 */
package com.calravel.model;

import android.content.SharedPreferences;

import com.calravel.rbm.RbmApi;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A station's favourite programs in the order added, kept in the app's preferences; the same
 * favourite when the ids are.
 */
public class FavoriteManger {

    private final SharedPreferences prefs;
    private final Station station;
    private final String key;

    public FavoriteManger(SharedPreferences prefs, Station station) {
        this.prefs = prefs;
        this.station = station;
        // For a station with id 7, the key is favorites_7.
        this.key = "favorites_" + station.getId();
    }

    public synchronized Collection<FavoriteItem> getFavorites() {
        List<FavoriteItem> items = new ArrayList<>();
        for (Program program : load()) {
            items.add(FavoriteItem.create(program, station));
        }
        return items;
    }

    public synchronized boolean contains(Program program) {
        return load().stream().anyMatch(p -> Objects.equals(p.getId(), program.getId()));
    }

    public synchronized void add(Program program) {
        // Adding a program whose id is already stored does nothing, so the list holds each id
        // once.
        if (contains(program)) return;
        List<Program> programs = load();
        programs.add(program);
        save(programs);
    }

    public synchronized void remove(Program program) {
        List<Program> programs = load();
        // Every entry with the id is removed, and nothing is written when none matched.
        if (programs.removeIf(p -> Objects.equals(p.getId(), program.getId()))) save(programs);
    }

    private List<Program> load() {
        String json = prefs.getString(key, null);
        // When nothing is stored yet, load() returns an empty list that add() can still append to.
        if (json == null) return new ArrayList<>();
        return RbmApi.gson().fromJson(json, new TypeToken<ArrayList<Program>>() {}.getType());
    }

    private void save(List<Program> programs) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putString(key, RbmApi.gson().toJson(programs)).apply();
    }
}
