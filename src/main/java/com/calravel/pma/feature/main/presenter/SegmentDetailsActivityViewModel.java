/*
 * Backs the segment detail screen. load resolves the segment, either the one given or one fetched
 * through StationService on an IO thread, posts which kind of page to show, and only then looks up
 * the matching underwriting in the Model. Results and failures are posted to LiveData from
 * background threads. Every subscription goes into one CompositeDisposable, which onCleared
 * empties.
 */
package com.calravel.pma.feature.main.presenter;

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
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.Underwriting;

import java.util.Date;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SegmentDetailsActivityViewModel extends ViewModel implements DefaultLifecycleObserver {

    public enum Page { RSS_FEED_VIEW, WEB_VIEW }

    private final Model model;
    /**
     * postValue is used throughout because every value is produced off the main thread.
     */
    private final MutableLiveData<Page> showPage = new MutableLiveData<>();
    private final MutableLiveData<Underwriting> ad = new MutableLiveData<>();
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null until the segment is resolved; it is assigned before showPage is posted, so observers
     * of showPage find it set.
     */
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

    /** The given segment, else the program's last episode (episodes come newest first). */
    public void load(SegmentDetailsActivity.Arguments arguments) {
        Segment segment = arguments.getSegment();
        boolean useHtmlTemplate = arguments.getUseHtmlTemplate();
        int programId = arguments.getProgramId();
        // A fetch happens only when no segment was given: Date(0) to now covers all of the
        // program's segments, and get(0) on an empty list throws, which ends up in error.
        disposables.add(Single.fromCallable(() -> segment != null ? segment : App.getStationsService()
                .getOnDemandProgramSegments(programId, new Date(0), new Date()).getSegments().get(0))
            .subscribeOn(Schedulers.io())
            .subscribe(it -> {
                mSegment = it;
                // The page is the template or the segment's URL; without either, its own text.
                showPage.postValue(useHtmlTemplate || LangUtils.isNotEmpty(it.getUrl()) ? Page.WEB_VIEW : Page.RSS_FEED_VIEW);
                // Underwriting is requested only after the segment has resolved, so a failed load
                // leaves ad unset.
                loadUnderwriting(arguments.getParentName());
            }, error::postValue));
    }

    /** The selected station's underwriting for the layout named parentName; null when none. */
    private void loadUnderwriting(String parentName) {
        // A null result completes the Maybe empty; the empty case, errors and a missing layout all
        // post null, so the ad is cleared in every outcome.
        disposables.add(Maybe.fromCallable(() -> {
                Station station = model.getLiveSelectedStation();
                // Takes the first live layout whose analytic name equals parentName; a null
                // parentName matches none.
                return Stream.of(model.getLiveStationLayouts(station))
                    .filter(it -> StationLayouts.getNameForAnalytic(it).equals(parentName))
                    .findFirst()
                    .map(it -> model.getUnderwriting(station, it))
                    .orElse(null);
            })
            .subscribeOn(Schedulers.io())
            .subscribe(ad::postValue, e -> ad.postValue(null), () -> ad.postValue(null)));
    }

    @Override
    protected void onCleared() {
        // Disposes the pending loads, so none of them posts to this view model after it is
        // cleared.
        disposables.clear();
    }
}
