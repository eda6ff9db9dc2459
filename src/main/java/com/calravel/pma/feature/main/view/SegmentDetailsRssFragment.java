package com.calravel.pma.feature.main.view;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calravel.rbm.data.Segment;

/**
 * The segment's own text (title and description) when there is no page to load.
 */
public class SegmentDetailsRssFragment extends Fragment {

    private final Segment segment;
    private final ProgressBar progressBar;

    /**
     * The segment and progress bar are passed in here and kept only in fields.
     */
    public SegmentDetailsRssFragment(Segment segment, ProgressBar progressBar) {
        this.segment = segment;
        this.progressBar = progressBar;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            inflater.getContext().getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(inflater.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setPadding(0, 0, 0, padding);
        column.addView(title);

        TextView text = new TextView(inflater.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        column.addView(text);

        if (segment != null) {
            title.setText(Html.fromHtml(nullToEmpty(segment.getTitle())));
            text.setText(Html.fromHtml(nullToEmpty(segment.getSegmentDescription())));
        }

        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(column);
        return scroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing loads here, so the spinner is hidden at once.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
