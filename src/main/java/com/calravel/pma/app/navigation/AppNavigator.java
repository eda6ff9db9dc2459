package com.calravel.pma.app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calravel.pma.feature.main.view.MainActivity;

/**
 * Shows navigation requests for one activity: fragment requests replace the content of
 * containerId (back returns to the previous screen); with containerId 0 MainActivity is brought
 * forward with the request. Intent requests are started.
 */
public class AppNavigator {

    private static final String EXTRA_FRAGMENT = "com.calravel.navigation.FRAGMENT";
    private static final String EXTRA_ARGUMENTS = "com.calravel.navigation.ARGUMENTS";

    private final Activity activity;
    @IdRes
    private final int containerId;

    public AppNavigator(Activity activity, @IdRes int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void navigate(NavigationRequests request) {
        Intent intent = request.getIntent();
        if (intent != null) {
            activity.startActivity(intent);
            return;
        }
        if (containerId != 0 && activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(containerId, request.getFragmentClass(), request.getArguments())
                    .addToBackStack(null)
                    .commit();
        } else {
            activity.startActivity(mainIntent(activity, request));
        }
    }

    /**
     * MainActivity's intent carrying a fragment request; an existing MainActivity comes forward.
     */
    static Intent mainIntent(Context context, NavigationRequests request) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_FRAGMENT, request.getFragmentClass())
                .putExtra(EXTRA_ARGUMENTS, request.getArguments());
    }

    /**
     * The fragment request an intent of mainIntent carries, or null.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static NavigationRequests requestOf(@Nullable Intent intent) {
        if (intent == null) return null;
        Object fragmentClass = intent.getSerializableExtra(EXTRA_FRAGMENT);
        if (!(fragmentClass instanceof Class)) return null;
        Bundle arguments = intent.getBundleExtra(EXTRA_ARGUMENTS);
        return NavigationRequests.fragment((Class<? extends Fragment>) fragmentClass, arguments);
    }
}
