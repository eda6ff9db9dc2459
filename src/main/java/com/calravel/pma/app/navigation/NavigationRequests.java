package com.calravel.pma.app.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A navigation request: either a fragment screen (with its arguments) or an intent to start.
 */
public final class NavigationRequests {

    @Nullable
    private final Class<? extends Fragment> fragmentClass;
    @Nullable
    private final Bundle arguments;
    @Nullable
    private final Intent intent;

    private NavigationRequests(@Nullable Class<? extends Fragment> fragmentClass, @Nullable Bundle arguments, @Nullable Intent intent) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.intent = intent;
    }

    public static NavigationRequests fragment(@NonNull Class<? extends Fragment> fragmentClass) {
        return new NavigationRequests(fragmentClass, null, null);
    }

    public static NavigationRequests fragment(@NonNull Class<? extends Fragment> fragmentClass, @Nullable Bundle arguments) {
        return new NavigationRequests(fragmentClass, arguments, null);
    }

    public static NavigationRequests intent(@NonNull Intent intent) {
        return new NavigationRequests(null, null, intent);
    }

    /**
     * Null for an intent request.
     */
    @Nullable
    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    @Nullable
    public Bundle getArguments() {
        return arguments;
    }

    /**
     * Null for a fragment request.
     */
    @Nullable
    public Intent getIntent() {
        return intent;
    }
}
