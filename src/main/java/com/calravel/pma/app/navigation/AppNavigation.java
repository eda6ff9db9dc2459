package com.calravel.pma.app.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Owns the app's router and tracks the activity in front, which shows the router's requests.
 */
@Singleton
public class AppNavigation {

    private final Router router;
    private WeakReference<Activity> front = new WeakReference<>(null);

    @Inject
    public AppNavigation(@ApplicationContext Context context) {
        Context app = context.getApplicationContext();
        ((Application) app).registerActivityLifecycleCallbacks(new FrontTracker());
        router = new Router(this, app);
    }

    public Router getRouter() {
        return router;
    }

    /**
     * The last created or resumed activity that is not destroyed yet, or null.
     */
    @Nullable
    Activity getFrontActivity() {
        return front.get();
    }

    private class FrontTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            front = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            front = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (front.get() == activity) {
                front = new WeakReference<>(null);
            }
        }
    }
}
