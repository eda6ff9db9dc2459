/*
 * A screen that only shows the screen_edit_stations string as its title.
 */
package com.calravel.fragments;

import com.calravel.R;

public class EditStationsFragment extends TitleFragment {

    public EditStationsFragment() {
        super(R.string.screen_edit_stations);
    }
}
