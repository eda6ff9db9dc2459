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
 * A station's favourite programs, in the order they were added, kept in the app's preferences
 * (JSON). Programs are the same favourite when their ids are.
 */
public class FavoriteManger {

    private final SharedPreferences prefs;
    private final Station station;
    private final String key;

    public FavoriteManger(SharedPreferences prefs, Station station) {
        this.prefs = prefs;
        this.station = station;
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
        return indexOf(load(), program) != -1;
    }

    public synchronized void add(Program program) {
        List<Program> programs = load();
        if (indexOf(programs, program) != -1) return;
        programs.add(program);
        save(programs);
    }

    public synchronized void remove(Program program) {
        List<Program> programs = load();
        int index = indexOf(programs, program);
        if (index == -1) return;
        programs.remove(index);
        save(programs);
    }

    private static int indexOf(List<Program> programs, Program program) {
        for (int i = 0; i < programs.size(); i++) {
            if (Objects.equals(programs.get(i).getId(), program.getId())) return i;
        }
        return -1;
    }

    private List<Program> load() {
        String json = prefs.getString(key, null);
        if (json == null) return new ArrayList<>();
        return RbmApi.gson().fromJson(json, new TypeToken<ArrayList<Program>>() {}.getType());
    }

    private void save(List<Program> programs) {
        prefs.edit().putString(key, RbmApi.gson().toJson(programs)).apply();
    }
}
