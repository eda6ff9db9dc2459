/*
 * A base for screens whose whole content is one TextView showing a string resource.
 */
package com.calravel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A plain screen that shows its title.
 */
public class TitleFragment extends Fragment {

    /**
     * A string resource id fixed at construction. Subclasses pass their own through a no-argument
     * constructor.
     */
    private final int titleId;

    public TitleFragment(int titleId) {
        this.titleId = titleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than inflated, so the container is not used.
        TextView title = new TextView(inflater.getContext());
        title.setText(titleId);
        return title;
    }
}
