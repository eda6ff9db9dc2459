package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tabs. A tap is first offered to the click listener; when it
 * does not handle it, the tab becomes selected and the select listener is told. Setting
 * selectedTabIndex from code tells no listener.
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
    private int selectedTabIndex = -1;
    private OnTabClickListener onTabClickListener;
    private OnTabSelectListener onTabSelectListener;

    public PagedTabsView(Context context) {
        this(context, null);
    }

    public PagedTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(ContextCompat.getColor(context, R.color.live_tabs_background));
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitles(List<? extends CharSequence> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
        updateSelection();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    /**
     * Rebuilds the tabs from the titles and marks the selected one.
     */
    public void notifyDataSetChanged() {
        strip.removeAllViews();
        Context context = getContext();
        int padding = Ui.dp2px(context, 16f);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> onTabTapped(position));
            strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateSelection();
    }

    /**
     * Tapping the selected tab again selects nothing new.
     */
    void onTabTapped(int position) {
        if (onTabClickListener != null && onTabClickListener.onTabClick(position)) return;
        if (position == selectedTabIndex) return;
        setSelectedTabIndex(position);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(position);
        }
    }

    private void updateSelection() {
        Context context = getContext();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            boolean selected = i == selectedTabIndex;
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(context, selected ? R.color.live_tab_selected_text : R.color.live_tab_text));
            tab.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.live_tab_selected_background) : 0);
        }
    }
}
