/*
 * Lets the user mark and unmark a station's on-demand programs as favourites. The station arrives
 * in the intent, and the withList flag only picks the screen title. onCreate builds a list with
 * the station name as a header and loads the programs on an I/O thread. Back on the main thread it
 * appends them to programs and redraws. Each tap goes through toggle to the station's favourite
 * manager from the model, and refresh rebuilds every row from programs and that manager.
 */
package com.calravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.App;
import com.calravel.R;
import com.calravel.model.FavoriteManger;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The station's on-demand programs, favourites marked; a tap adds or removes the favourite.
 */
public class FavoriteSelectActivity extends AppCompatActivity {

    /**
     * Filled by the load in onCreate and touched only on the main thread; adapter row i shows
     * programs.get(i).
     */
    private final List<Program> programs = new ArrayList<>();
    private FavoriteManger favorites;
    private TextView status;
    private ArrayAdapter<String> adapter;

    public static void startWithList(Context context, Station station) {
        start(context, station, true);
    }

    public static void start(Context context, Station station) {
        start(context, station, false);
    }

    private static void start(Context context, Station station, boolean withList) {
        context.startActivity(new Intent(context, FavoriteSelectActivity.class)
                .putExtra("station", station)
                .putExtra("withList", withList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The station extra is required, because station.getName() below dereferences it.
        Station station = (Station) getIntent().getSerializableExtra("station");
        favorites = App.ctx().model().getFavoriteManger(station);
        setTitle(getIntent().getBooleanExtra("withList", false) ? R.string.screen_favorite_edit : R.string.screen_favorite_select);

        status = new TextView(this);
        status.setText(station.getName());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        // The header takes list position 0 and also carries the empty and error messages.
        list.addHeaderView(status, null, false);
        list.setAdapter(adapter);
        // Subtracts the header row: list position 1 is programs.get(0).
        list.setOnItemClickListener((parent, view, position, id) -> toggle(programs.get(position - 1)));
        setContentView(list);

        Single.fromCallable(() -> App.getStationsService().getIndividualOnDemandPrograms(station.getId(), false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    programs.addAll(loaded);
                    if (programs.isEmpty()) status.setText(R.string.screen_no_programs);
                    refresh();
                }, e -> status.setText(getString(R.string.screen_load_error, e.getMessage())));
    }

    private void toggle(Program program) {
        if (favorites.contains(program)) {
            favorites.remove(program);
        } else {
            favorites.add(program);
        }
        refresh();
    }

    /**
     * Redraws every row, so a toggled program's marker follows it. With no programs the list is
     * only cleared.
     */
    private void refresh() {
        adapter.clear();
        for (Program program : programs) {
            adapter.add(favorites.contains(program) ? getString(R.string.screen_favorite_marked, program.getTitle()) : program.getTitle());
        }
    }
}
