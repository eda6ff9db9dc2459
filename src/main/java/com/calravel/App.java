/*
 * Sets up the application process: it stores itself in a static field, lets Hilt_App fill the
 * injected fields, starts the image loader and then the app initializer. Static accessors such as
 * ctx(), getAudioService() and toast() give code without a context that one instance and its
 * injected player and station service. They work only once onCreate has run. The instance methods
 * expose the model, navigation, metrics helper and cloud messaging, which the rest of the app
 * reaches through App.ctx().
 */
package com.calravel;

import android.widget.Toast;

import com.calravel.component.UnderwritingManager;
import com.calravel.configuration.SettingsProvider;
import com.calravel.messaging.CloudMessaging;
import com.calravel.model.Model;
import com.calravel.pma.StationService;
import com.calravel.pma.app.navigation.AppNavigation;
import com.calravel.pma.common.uid.AppUidProvider;
import com.calravel.pma.core.assembly.AppInitializer;
import com.calravel.pma.feature.alarm.data.AlarmService;
import com.calravel.pma.feature.nowplaying.entity.NowPlayingService;
import com.calravel.pra.app.cache.CacheDatabase;
import com.calravel.pra.initialization.Initialization;
import com.calravel.pra.metrics.MetricsHelper;
import com.calravel.pra.player.Player;
import com.calravel.pra.player.service.MediaSessionHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import javax.inject.Inject;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The application. Its fields are set by App_MembersInjector (through Hilt_App) before the body of
 * onCreate runs, so they stay package-private and non-final.
 */
@HiltAndroidApp
public class App extends Hilt_App {

    /**
     * Null until onCreate runs. Every static accessor except ctx() and getApplicationVersion()
     * dereferences it, so calling one earlier throws NullPointerException.
     */
    private static App instance;

    @Inject AlarmService alarmService;
    @Inject AppUidProvider appUidProvider;
    @Inject Model mModel;
    @Inject CacheDatabase mCacheDb;
    @Inject CloudMessaging cloudMessaging;
    @Inject NowPlayingService nowPlaying;
    @Inject Player player;
    @Inject SettingsProvider settingsProvider;
    @Inject StationService stationService;
    @Inject MediaSessionHelper mediaSessionHelper;
    @Inject AppNavigation navigation;
    @Inject UnderwritingManager underwritingManager;
    @Inject Initialization initialization;
    @Inject AppInitializer appInitializer;

    /**
     * Built together with the object and not injected, so metrics() works even before injection.
     */
    private final MetricsHelper metrics = new MetricsHelper();

    @Override
    public void onCreate() {
        // Set first, so objects built during injection can already reach the application.
        instance = this;
        // Runs Hilt_App.onCreate, which injects every @Inject field, so nothing below may read
        // them before this call.
        super.onCreate();
        // Done once here, before any screen exists, so views such as UnderwritingView find the
        // shared loader ready.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Runs last, when injection and the image loader are both in place.
        appInitializer.start();
    }

    public static App ctx() {
        return instance;
    }

    public static Player getAudioService() {
        return instance.player;
    }

    public static StationService getStationsService() {
        return instance.stationService;
    }

    public static String getApplicationName() {
        return instance.getString(R.string.app_name);
    }

    /**
     * Read from the build constants, so it needs no instance and works even before onCreate.
     */
    public static String getApplicationVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Uses the application context, so it works from code with no activity. It must run on a
     * thread with a Looper, normally the main thread.
     */
    public static void toast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    public Model model() {
        return mModel;
    }

    public AppNavigation getNavigation() {
        return navigation;
    }

    public MetricsHelper metrics() {
        return metrics;
    }

    public CloudMessaging getCloudMessaging() {
        return cloudMessaging;
    }
}
