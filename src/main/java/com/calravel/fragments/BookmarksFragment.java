package com.calravel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;

/**
 * The bookmarks screen: its title.
 */
public class BookmarksFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        int padding = Ui.dp2px(inflater.getContext(), 16f);
        title.setPadding(padding, padding, padding, padding);
        title.setTextAppearance(android.R.style.TextAppearance_Large);
        title.setText(R.string.screen_bookmarks);
        return title;
    }
}
