/*
 * Registers for the lifecycle callbacks of every activity when it is constructed. It keeps a weak
 * reference to the activity most recently created or resumed, which Router reads through
 * getFrontActivity at the moment it navigates.
 */
package com.calravel.pma.app.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Owns the app's router and tracks the activity in front, which shows the router's requests.
 */
@Singleton
public class AppNavigation implements Application.ActivityLifecycleCallbacks {

    private final Router router;
    /**
     * Weak, so a finished activity can still be garbage collected; it starts empty, so
     * getFrontActivity returns null until the first activity is created.
     */
    private WeakReference<Activity> front = new WeakReference<>(null);

    @Inject
    public AppNavigation(@ApplicationContext Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        // The router gets this instance, so it reads the current front activity on each request
        // rather than one fixed when it was built.
        router = new Router(this);
    }

    public Router getRouter() {
        return router;
    }

    Activity getFrontActivity() {
        return front.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Treating creation like a resume makes a new activity the front one even before its first
        // onResume.
        onActivityResumed(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is still the front one; if another activity
        // resumed in the meantime, that reference stays.
        if (front.get() == activity) {
            front.clear();
        }
    }
}
