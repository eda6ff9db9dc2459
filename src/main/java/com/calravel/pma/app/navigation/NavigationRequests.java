/*
 * An immutable value that can only be built through the static factories, which set either the
 * fragment fields or the intent but never both. AppNavigator tests getIntent() first to decide
 * which kind it holds, and its requestOf rebuilds a fragment request from an intent's extras.
 */
package com.calravel.pma.app.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A navigation request: either a fragment screen (with its arguments) or an intent to start.
 */
public final class NavigationRequests {

    /**
     * Null for intent requests.
     */
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle arguments;
    private final Intent intent;

    /**
     * Private, so only the factories decide which fields are set.
     */
    private NavigationRequests(Class<? extends Fragment> fragmentClass, Bundle arguments, Intent intent) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.intent = intent;
    }

    public static NavigationRequests fragment(Class<? extends Fragment> fragmentClass) {
        // Without arguments, the arguments field stays null.
        return fragment(fragmentClass, null);
    }

    public static NavigationRequests fragment(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        return new NavigationRequests(fragmentClass, arguments, null);
    }

    public static NavigationRequests intent(Intent intent) {
        // An intent request has both a null fragment class and null arguments.
        return new NavigationRequests(null, null, intent);
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Intent getIntent() {
        return intent;
    }
}
