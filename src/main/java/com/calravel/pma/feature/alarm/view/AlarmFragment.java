/*
 * An alarm screen fragment that hands the screen_alarm string resource to TitleFragment.
 */
package com.calravel.pma.feature.alarm.view;

import com.calravel.R;
import com.calravel.fragments.TitleFragment;

public class AlarmFragment extends TitleFragment {

    public AlarmFragment() {
        super(R.string.screen_alarm);
    }
}
