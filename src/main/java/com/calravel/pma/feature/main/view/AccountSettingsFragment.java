/*
 * Passes the account settings string resource to TitleFragment, and that title is all the screen
 * supplies.
 */
package com.calravel.pma.feature.main.view;

import com.calravel.R;
import com.calravel.fragments.TitleFragment;

/**
 * Opened from the help screen through the router; shows its title.
 */
public class AccountSettingsFragment extends TitleFragment {

    public AccountSettingsFragment() {
        super(R.string.help_and_support_account_settings_title);
    }
}
