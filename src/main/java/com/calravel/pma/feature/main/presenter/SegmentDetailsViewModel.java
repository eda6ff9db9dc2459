/*
 * Keeps the segment shown on a details screen and turns a share request into a navigation event.
 * The screen calls init first, uses isShareMenuAvailable to decide whether to offer sharing, and
 * observes getNavigation to launch the chooser that onShare posts.
 */
package com.calravel.pma.feature.main.presenter;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calravel.commons.lang.LangUtils;
import com.calravel.pma.app.navigation.NavigationRequests;
import com.calravel.rbm.data.Segment;

import javax.inject.Inject;

public class SegmentDetailsViewModel extends ViewModel {

    private final MutableLiveData<NavigationRequests> navigation = new MutableLiveData<>();
    private Segment segment;

    @Inject
    public SegmentDetailsViewModel() {
    }

    public LiveData<NavigationRequests> getNavigation() {
        return navigation;
    }

    public void init(Segment segment) {
        this.segment = segment;
    }

    /** Only a segment with a URL can be shared. */
    public boolean isShareMenuAvailable() {
        return segment != null && LangUtils.isNotEmpty(segment.getUrl());
    }

    /**
     * Expects init to have supplied a segment. The title becomes the subject and the URL the body
     * of a plain-text share.
     */
    public void onShare() {
        Intent send = new Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, segment.getTitle())
            .putExtra(Intent.EXTRA_TEXT, segment.getUrl());
        // setValue must be called on the main thread. A null chooser title leaves the system's
        // default heading.
        navigation.setValue(NavigationRequests.intent(Intent.createChooser(send, null)));
    }
}
