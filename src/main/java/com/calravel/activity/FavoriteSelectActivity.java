package com.calravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.model.FavoriteManger;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The station's on-demand programs, favourites marked; a tap adds or removes the favourite.
 * startWithList opens it to edit the favourites, start to add one.
 */
public class FavoriteSelectActivity extends AppCompatActivity {

    private static final String EXTRA_STATION = "station";
    private static final String EXTRA_WITH_LIST = "withList";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Program> programs = new ArrayList<>();
    private Station station;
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
                .putExtra(EXTRA_STATION, station)
                .putExtra(EXTRA_WITH_LIST, withList));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        station = (Station) getIntent().getSerializableExtra(EXTRA_STATION);
        setTitle(getIntent().getBooleanExtra(EXTRA_WITH_LIST, false)
                ? R.string.screen_favorite_edit : R.string.screen_favorite_select);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Ui.dp2px(this, 16f);
        status = new TextView(this);
        status.setPadding(padding, padding, padding, padding);
        status.setText(station.getName());
        root.addView(status);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(programs.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        disposables.add(Single.fromCallable(() -> App.getStationsService().getIndividualOnDemandPrograms(station.getId(), false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPrograms,
                        e -> status.setText(getString(R.string.screen_load_error, e.getMessage()))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    private void showPrograms(List<Program> loaded) {
        programs.clear();
        programs.addAll(loaded);
        if (programs.isEmpty()) {
            status.setText(R.string.screen_no_programs);
        }
        refresh();
    }

    private void toggle(Program program) {
        FavoriteManger favorites = App.ctx().model().getFavoriteManger(station);
        if (favorites.contains(program)) {
            favorites.remove(program);
        } else {
            favorites.add(program);
        }
        refresh();
    }

    private void refresh() {
        FavoriteManger favorites = App.ctx().model().getFavoriteManger(station);
        adapter.clear();
        for (Program program : programs) {
            adapter.add(favorites.contains(program)
                    ? getString(R.string.screen_favorite_marked, program.getTitle())
                    : program.getTitle());
        }
    }
}
