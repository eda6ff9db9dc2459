/*
 * Turns a NavigationRequests into an action on one activity and, in the other direction, rebuilds
 * a fragment request from an intent that MainActivity receives. navigate writes the fragment class
 * and its arguments into two extras and requestOf reads the same two keys back, so the two methods
 * must stay in step.
 */
package com.calravel.pma.app.navigation;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calravel.pma.feature.main.view.MainActivity;

/**
 * Shows navigation requests for one activity: fragment requests replace the content of
 * containerId (back returns to the previous screen); with containerId 0 MainActivity is brought
 * forward with the request. Intent requests are started.
 */
public class AppNavigator {

    /**
     * Extra keys shared by navigate and requestOf; renaming one without the other loses the
     * forwarded request.
     */
    private static final String EXTRA_FRAGMENT = "com.calravel.navigation.FRAGMENT";
    private static final String EXTRA_ARGUMENTS = "com.calravel.navigation.ARGUMENTS";

    private final Activity activity;
    /**
     * 0 means the activity has no fragment container of its own.
     */
    private final int containerId;

    /**
     * A non-zero containerId requires a FragmentActivity, because navigate casts the activity to
     * one before replacing fragments.
     */
    public AppNavigator(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void navigate(NavigationRequests request) {
        // An intent is checked first, so a request that carries one is started even when the
        // activity has a container.
        if (request.getIntent() != null) {
            activity.startActivity(request.getIntent());
        } else if (containerId != 0) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(containerId, request.getFragmentClass(), request.getArguments())
                    .addToBackStack(null)
                    .commit();
        } else {
            // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity and removes the
            // activities above it, instead of stacking a new instance; the reused activity
            // receives this intent through onNewIntent.
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_FRAGMENT, request.getFragmentClass())
                    .putExtra(EXTRA_ARGUMENTS, request.getArguments()));
        }
    }

    /**
     * The fragment request an intent to MainActivity carries, or null.
     */
    @SuppressWarnings("unchecked")
    public static NavigationRequests requestOf(Intent intent) {
        // An intent without the fragment extra yields null, so an ordinary launch of MainActivity
        // carries no request; the cast to a Fragment class is unchecked.
        Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) intent.getSerializableExtra(EXTRA_FRAGMENT);
        return fragmentClass == null ? null : NavigationRequests.fragment(fragmentClass, intent.getBundleExtra(EXTRA_ARGUMENTS));
    }
}
