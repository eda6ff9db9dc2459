/*
 * Renders a segment's title as a second-level heading followed by its description, both parsed as
 * HTML, in a scrolling TextView with tappable links. The segment and an outside progress bar come
 * in through the constructor. The bar is hidden as soon as the view is created, since this content
 * needs no loading.
 */
package com.calravel.pma.feature.main.view;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calravel.rbm.data.Segment;
import com.google.common.base.Strings;

/** The segment's own title and text, when there is no page to load. */
public class SegmentDetailsRssFragment extends Fragment {

    private final Segment segment;
    private final ProgressBar progressBar;

    public SegmentDetailsRssFragment(Segment segment, ProgressBar progressBar) {
        this.segment = segment;
        this.progressBar = progressBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content is available immediately, so the host's loading indicator is hidden before
        // anything is built.
        progressBar.setVisibility(View.GONE);
        TextView text = new TextView(inflater.getContext());
        // nullToEmpty stops a missing title or description from appearing as the word "null" in
        // the concatenated markup.
        text.setText(Html.fromHtml("<h2>" + Strings.nullToEmpty(segment.getTitle()) + "</h2>" + Strings.nullToEmpty(segment.getSegmentDescription())));
        // Without LinkMovementMethod, links from the HTML would be displayed but would not respond
        // to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(text);
        return scroll;
    }
}
