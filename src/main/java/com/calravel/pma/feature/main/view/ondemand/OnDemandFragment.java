/*
 * Builds a list screen of one station's on-demand program titles under a header naming the
 * station. onCreateView picks the station through selectedStation, starts the fetch and keeps its
 * Disposable in loading. onDestroyView disposes it, so a late result never reaches a destroyed
 * view. Tapping a row opens that program's details, with the station's id and name as metrics.
 */
package com.calravel.pma.feature.main.view.ondemand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.annimon.stream.Stream;
import com.calravel.App;
import com.calravel.R;
import com.calravel.activity.ProgramDetailsActivity;
import com.calravel.pma.feature.main.view.StreamPickerAdapter;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The on-demand programs of a station: the one in the arguments, else the on-demand picker's,
 * else the live one. A program opens its episodes.
 */
public class OnDemandFragment extends Fragment {

    /**
     * Any non-null arguments bundle is expected to hold a Station under this key; selectedStation
     * does not fall back to the picker then.
     */
    public static final String ARG_STATION = "station";

    private Disposable loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Station station = selectedStation();
        ListView list = new ListView(inflater.getContext());
        TextView title = new TextView(inflater.getContext());
        title.setText(getString(R.string.screen_on_demand, station.getName()));
        // The header is not selectable, so taps on it never reach the item listener, and it takes
        // list position 0.
        list.addHeaderView(title, null, false);
        // The fetch runs on the io scheduler and its result arrives on the main thread. A failure
        // replaces the header text with the error message and leaves the list without an adapter.
        loading = Single.fromCallable(() -> App.getStationsService().getIndividualOnDemandPrograms(station.getId(), false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programs -> {
                    list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                            Stream.of(programs).map(Program::getTitle).toList()));
                    // position counts the header row, so tapping position 1 opens programs.get(0).
                    list.setOnItemClickListener((parent, v, position, id) ->
                            ProgramDetailsActivity.start(requireContext(), programs.get(position - 1),
                                    ProgramScreenMetricsBundle.create(station.getId(), station.getName())));
                }, e -> title.setText(getString(R.string.screen_load_error, e.getMessage())));
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loading.dispose();
    }

    private Station selectedStation() {
        Bundle args = getArguments();
        if (args != null) {
            return (Station) args.getSerializable(ARG_STATION);
        }
        StreamPickerAdapter picker = StreamPickerAdapter.getOnDemandInstance();
        int index = picker.getSelectedIndex();
        // Any index outside 0 to count minus 1 falls back to the live selected station; for
        // example, index -1, or index 3 with a count of 3.
        return index >= 0 && index < picker.getCount() ? picker.get(index) : App.ctx().model().getLiveSelectedStation();
    }
}
