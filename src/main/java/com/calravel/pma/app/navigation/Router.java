/*
 * Accepts requests from anywhere in the app and resolves, at call time, the activity that
 * AppNavigation last saw in front, so callers need no reference to an activity. Only AppNavigation
 * creates it, since the constructor is package-private.
 */
package com.calravel.pma.app.navigation;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calravel.app.BaseActivity;

/**
 * Sends navigation requests to the navigator of the activity in front; an activity without one
 * brings MainActivity forward with fragment requests.
 */
public class Router {

    private final AppNavigation navigation;

    Router(AppNavigation navigation) {
        this.navigation = navigation;
    }

    public void navigate(Class<? extends Fragment> fragmentClass) {
        navigate(NavigationRequests.fragment(fragmentClass));
    }

    public void navigate(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        navigate(NavigationRequests.fragment(fragmentClass, arguments));
    }

    public void navigate(NavigationRequests request) {
        Activity front = navigation.getFrontActivity();
        // An activity that is not a BaseActivity, or whose getNavigator returns null, gets a
        // throwaway AppNavigator with container 0.
        AppNavigator navigator = front instanceof BaseActivity ? ((BaseActivity) front).getNavigator() : null;
        (navigator != null ? navigator : new AppNavigator(front, 0)).navigate(request);
    }
}
