/*
 * A screen that only shows the screen_login string as its title.
 */
package com.calravel.fragments;

import com.calravel.R;

public class LoginFragment extends TitleFragment {

    public LoginFragment() {
        super(R.string.screen_login);
    }
}
