/*
 * Builds one centred TextView tab per title inside a horizontal LinearLayout strip and recolours
 * the tabs to mark the selected index. setTitles copies the titles and rebuilds the strip, and the
 * rebuild reapplies the stored selection. Taps go through onTabTapped, which consults the click
 * listener before changing the selection. The selection is kept as a plain index with -1 for none,
 * so it persists across rebuilds even when it no longer points at a tab.
 */
package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tabs. A tap goes first to the click listener; when it does not handle it, the
 * tab becomes selected and the select listener is told. Setting selectedTabIndex tells no listener.
 */
public class PagedTabsView extends HorizontalScrollView {

    public interface OnTabClickListener {
        /**
         * True when the click is handled and the tab must not be selected.
         */
        boolean onTabClick(int position);
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    private final LinearLayout strip;
    private final List<CharSequence> titles = new ArrayList<>();
    /**
     * -1 means no tab is selected. Any index outside the strip also highlights nothing, because
     * setSelectedTabIndex only compares it with existing children.
     */
    private int selectedTabIndex = -1;
    private OnTabClickListener onTabClickListener;
    private OnTabSelectListener onTabSelectListener;

    public PagedTabsView(Context context) {
        super(context);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setTitles(List<? extends CharSequence> titles) {
        this.titles.clear();
        // The titles are copied, so later changes to the caller's list do not reach the view until
        // setTitles is called again.
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
        for (int i = 0; i < strip.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged is the only code that adds children to
            // the strip, and it adds only TextViews.
            TextView tab = (TextView) strip.getChildAt(i);
            // Every tab is repainted, not just the old and new ones, so exactly one tab or none
            // ends up highlighted. Background resource 0 clears any background.
            tab.setBackgroundResource(i == selectedTabIndex ? R.color.live_tab_selected_background : 0);
            tab.setTextColor(i == selectedTabIndex ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public void notifyDataSetChanged() {
        strip.removeAllViews();
        // 16 dp of horizontal padding on each side, converted to pixels for the current screen
        // density.
        int padding = Ui.dp2px(getContext(), 16f);
        for (int i = 0; i < titles.size(); i++) {
            // An effectively final copy of i, because the click lambda cannot capture the changing
            // loop variable.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> onTabTapped(position));
            strip.addView(tab, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Reapplies the stored selection to the new tabs. For example, with the selection at 2 and
        // only two new titles, no tab is highlighted but the index stays 2.
        setSelectedTabIndex(selectedTabIndex);
    }

    /**
     * Tapping the selected tab again selects nothing new.
     */
    private void onTabTapped(int position) {
        // A click listener that returns true consumes the tap, so neither the highlight nor the
        // select listener is touched.
        if (onTabClickListener != null && onTabClickListener.onTabClick(position)) return;
        if (position == selectedTabIndex) return;
        // With tab 1 selected, tapping tab 3 repaints the strip to highlight 3 and then reports 3.
        // Tapping 1 again stops at the check above.
        setSelectedTabIndex(position);
        if (onTabSelectListener != null) onTabSelectListener.onTabSelect(position);
    }
}
