package com.calravel.pma.feature.main.presenter;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.annimon.stream.Stream;
import com.calravel.App;
import com.calravel.commons.lang.LangUtils;
import com.calravel.model.Model;
import com.calravel.model.StationLayouts;
import com.calravel.pma.feature.main.view.SegmentDetailsActivity;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads what the segment details screen shows: the segment (given, or the program's last episode),
 * the page kind for it and the station's underwriting.
 */
public class SegmentDetailsActivityViewModel extends ViewModel implements DefaultLifecycleObserver {

    public enum Page {
        /** The segment's own text. */
        RSS_FEED_VIEW,
        /** The news template or the segment's URL in a web view. */
        WEB_VIEW
    }

    private static final String TAG = "SegmentDetailsActivityVM";

    private final Model model;
    private final MutableLiveData<Page> showPage = new MutableLiveData<>();
    private final MutableLiveData<Underwriting> ad = new MutableLiveData<>();
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The segment shown; set before showPage is posted. */
    public Segment mSegment;

    @Inject
    public SegmentDetailsActivityViewModel(Model model) {
        this.model = model;
    }

    public LiveData<Page> getShowPage() {
        return showPage;
    }

    public LiveData<Underwriting> getAd() {
        return ad;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    /**
     * A segment in the arguments is shown as it is; otherwise the last episode of the program is
     * loaded off the main thread. Any failure is posted to error.
     */
    public void load(SegmentDetailsActivity.Arguments arguments) {
        final Segment segment = arguments.getSegment();
        final String parentName = arguments.getParentName();
        if (segment != null) {
            show(segment, arguments.getUseHtmlTemplate());
            loadUnderwriting(parentName);
            return;
        }
        final int programId = arguments.getProgramId();
        disposables.add(Single.fromCallable(() -> loadLastEpisode(programId))
            .subscribeOn(Schedulers.io())
            .subscribe(episode -> {
                show(episode, false);
                loadUnderwriting(parentName);
            }, error::postValue));
    }

    private void show(Segment segment, boolean useHtmlTemplate) {
        mSegment = segment;
        // A page to load is the template built from the segment or the segment's URL.
        boolean hasPage = useHtmlTemplate || LangUtils.isNotEmpty(segment.getUrl());
        showPage.postValue(hasPage ? Page.WEB_VIEW : Page.RSS_FEED_VIEW);
    }

    /** Episodes come newest first; a program without episodes is an error. */
    private static Segment loadLastEpisode(int programId) {
        Program program = App.getStationsService().getOnDemandProgramSegments(programId, new Date(0), new Date());
        List<Segment> episodes = program == null ? null : program.getSegments();
        if (episodes == null || episodes.isEmpty()) {
            throw new IllegalStateException("No episode for program " + programId);
        }
        return episodes.get(0);
    }

    /**
     * The underwriting of the selected station for the layout the screen was opened from (found
     * by its analytics name). No station, no such layout or a failed load posts null.
     */
    private void loadUnderwriting(String parentName) {
        disposables.add(Maybe.fromCallable(() -> {
                Station station = model.getLiveSelectedStation();
                if (station == null || parentName == null) return null;
                StationLayout layout = Stream.of(model.getLiveStationLayouts(station))
                    .filter(it -> parentName.equals(StationLayouts.getNameForAnalytic(it)))
                    .findFirst()
                    .orElse(null);
                return layout == null ? null : model.getUnderwriting(station, layout);
            })
            .subscribeOn(Schedulers.io())
            .subscribe(ad::postValue, e -> {
                Log.w(TAG, "underwriting", e);
                ad.postValue(null);
            }, () -> ad.postValue(null)));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
