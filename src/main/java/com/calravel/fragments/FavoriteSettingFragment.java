/*
 * Its whole view is one text holding help_and_support_favorites_title, set up by the parent class.
 */
package com.calravel.fragments;

import com.calravel.R;

/**
 * Opened from the help screen through the router; shows its title.
 */
public class FavoriteSettingFragment extends TitleFragment {

    public FavoriteSettingFragment() {
        super(R.string.help_and_support_favorites_title);
    }
}
