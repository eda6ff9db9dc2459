/*
 * Passes the cloud messaging topics title to TitleFragment through a public no-argument
 * constructor, which the fragment framework needs to re-create it.
 */
package com.calravel.pma.feature.messaging.view;

import com.calravel.R;
import com.calravel.fragments.TitleFragment;

/**
 * Opened from the help screen through the router; shows its title.
 */
public class TopicListFragment extends TitleFragment {

    public TopicListFragment() {
        super(R.string.help_and_support_cloud_messaging_topics_title);
    }
}
