package com.calravel.pma.feature.main.view.ondemand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calravel.App;
import com.calravel.R;
import com.calravel.activity.ProgramDetailsActivity;
import com.calravel.commons.android.util.Ui;
import com.calravel.pma.feature.main.view.StreamPickerAdapter;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The on-demand programs of a station: the one in the arguments, else the on-demand picker's,
 * else the live one. A program opens its episodes.
 */
public class OnDemandFragment extends Fragment {

    public static final String ARG_STATION = "station";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView title;
    private TextView status;
    private ListView list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Ui.dp2px(inflater.getContext(), 16f);

        title = new TextView(inflater.getContext());
        title.setPadding(padding, padding, padding, padding);
        title.setTextAppearance(android.R.style.TextAppearance_Large);
        root.addView(title);

        status = new TextView(inflater.getContext());
        status.setPadding(padding, 0, padding, 0);
        root.addView(status);

        list = new ListView(inflater.getContext());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Station station = selectedStation();
        if (station == null) {
            title.setText(R.string.screen_on_demand_none);
            return;
        }
        title.setText(getString(R.string.screen_on_demand, station.getName()));
        disposables.add(Single.fromCallable(() -> App.getStationsService().getIndividualOnDemandPrograms(station.getId(), false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programs -> showPrograms(station, programs),
                        e -> status.setText(getString(R.string.screen_load_error, e.getMessage()))));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Nullable
    private Station selectedStation() {
        Bundle args = getArguments();
        if (args != null && args.getSerializable(ARG_STATION) != null) {
            return (Station) args.getSerializable(ARG_STATION);
        }
        StreamPickerAdapter picker = StreamPickerAdapter.getOnDemandInstance();
        int index = picker.getSelectedIndex();
        if (index >= 0 && index < picker.getCount()) {
            return picker.get(index);
        }
        return App.ctx().model().getLiveSelectedStation();
    }

    private void showPrograms(Station station, List<Program> programs) {
        if (programs.isEmpty()) {
            status.setText(R.string.screen_no_programs);
        }
        List<String> titles = new ArrayList<>(programs.size());
        for (Program program : programs) {
            titles.add(program.getTitle());
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, v, position, id) ->
                ProgramDetailsActivity.start(requireContext(), programs.get(position),
                        ProgramScreenMetricsBundle.create(station.getId(), station.getName())));
    }
}
