package com.calravel.pma.feature.messaging.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calravel.R;

/**
 * Opened from the help screen through the router; shows its title.
 */
public class TopicListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.help_and_support_cloud_messaging_topics_title);
        return title;
    }
}
