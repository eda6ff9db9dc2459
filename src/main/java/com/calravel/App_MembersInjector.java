/*
 * Fills the injected fields of App from fourteen providers. A caller builds the injector through
 * create, passing one provider per dependency, and then calls injectMembers on the App instance.
 * That method pulls one value from each provider in a fixed order and hands it to a static setter,
 * which writes the matching App field. Each setter can also be called on its own to assign a
 * single field.
 */
package com.calravel;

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
import com.calravel.pra.player.Player;
import com.calravel.pra.player.service.MediaSessionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so nothing is obtained until injectMembers runs, and every
 * run asks each provider again. Whether a call yields a new object or a shared one depends on the
 * scope of that binding.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AlarmService> alarmServiceProvider;

  private final Provider<AppUidProvider> appUidProvider;

  private final Provider<Model> mModelProvider;

  private final Provider<CacheDatabase> mCacheDbProvider;

  private final Provider<CloudMessaging> cloudMessagingProvider;

  private final Provider<NowPlayingService> nowPlayingProvider;

  private final Provider<Player> playerProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<StationService> stationServiceProvider;

  private final Provider<MediaSessionHelper> mediaSessionHelperProvider;

  private final Provider<AppNavigation> navigationProvider;

  private final Provider<UnderwritingManager> underwritingManagerProvider;

  private final Provider<Initialization> initializationProvider;

  private final Provider<AppInitializer> appInitializerProvider;

  /**
   * Only stores the fourteen providers. No provider is called here and none is checked for null,
   * so a null provider surfaces later, at its get call inside injectMembers.
   */
  public App_MembersInjector(Provider<AlarmService> alarmServiceProvider,
      Provider<AppUidProvider> appUidProvider, Provider<Model> mModelProvider,
      Provider<CacheDatabase> mCacheDbProvider, Provider<CloudMessaging> cloudMessagingProvider,
      Provider<NowPlayingService> nowPlayingProvider, Provider<Player> playerProvider,
      Provider<SettingsProvider> settingsProvider, Provider<StationService> stationServiceProvider,
      Provider<MediaSessionHelper> mediaSessionHelperProvider,
      Provider<AppNavigation> navigationProvider,
      Provider<UnderwritingManager> underwritingManagerProvider,
      Provider<Initialization> initializationProvider,
      Provider<AppInitializer> appInitializerProvider) {
    this.alarmServiceProvider = alarmServiceProvider;
    this.appUidProvider = appUidProvider;
    this.mModelProvider = mModelProvider;
    this.mCacheDbProvider = mCacheDbProvider;
    this.cloudMessagingProvider = cloudMessagingProvider;
    this.nowPlayingProvider = nowPlayingProvider;
    this.playerProvider = playerProvider;
    this.settingsProvider = settingsProvider;
    this.stationServiceProvider = stationServiceProvider;
    this.mediaSessionHelperProvider = mediaSessionHelperProvider;
    this.navigationProvider = navigationProvider;
    this.underwritingManagerProvider = underwritingManagerProvider;
    this.initializationProvider = initializationProvider;
    this.appInitializerProvider = appInitializerProvider;
  }

  /**
   * Behaves the same as the constructor. The parameter order is also the order in which
   * injectMembers fetches and assigns the values.
   */
  public static MembersInjector<App> create(Provider<AlarmService> alarmServiceProvider,
      Provider<AppUidProvider> appUidProvider, Provider<Model> mModelProvider,
      Provider<CacheDatabase> mCacheDbProvider, Provider<CloudMessaging> cloudMessagingProvider,
      Provider<NowPlayingService> nowPlayingProvider, Provider<Player> playerProvider,
      Provider<SettingsProvider> settingsProvider, Provider<StationService> stationServiceProvider,
      Provider<MediaSessionHelper> mediaSessionHelperProvider,
      Provider<AppNavigation> navigationProvider,
      Provider<UnderwritingManager> underwritingManagerProvider,
      Provider<Initialization> initializationProvider,
      Provider<AppInitializer> appInitializerProvider) {
    return new App_MembersInjector(alarmServiceProvider, appUidProvider, mModelProvider, mCacheDbProvider, cloudMessagingProvider, nowPlayingProvider, playerProvider, settingsProvider, stationServiceProvider, mediaSessionHelperProvider, navigationProvider, underwritingManagerProvider, initializationProvider, appInitializerProvider);
  }

  /**
   * Calls each provider's get in the listed order, so objects built on demand are created in that
   * order, with the alarm service first and the app initializer last. If one get throws, the
   * fields before it are already written and the fields after it stay unset.
   */
  @Override
  public void injectMembers(App instance) {
    injectAlarmService(instance, alarmServiceProvider.get());
    injectAppUidProvider(instance, appUidProvider.get());
    injectMModel(instance, mModelProvider.get());
    injectMCacheDb(instance, mCacheDbProvider.get());
    injectCloudMessaging(instance, cloudMessagingProvider.get());
    injectNowPlaying(instance, nowPlayingProvider.get());
    injectPlayer(instance, playerProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
    injectStationService(instance, stationServiceProvider.get());
    injectMediaSessionHelper(instance, mediaSessionHelperProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectUnderwritingManager(instance, underwritingManagerProvider.get());
    injectInitialization(instance, initializationProvider.get());
    injectAppInitializer(instance, appInitializerProvider.get());
  }

  /**
   * Each setter writes one App field directly, so these fields must stay reachable from this class
   * and cannot be private; no null check is made, so passing null leaves the field null.
   */
  public static void injectAlarmService(App instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }

  public static void injectAppUidProvider(App instance, AppUidProvider appUidProvider) {
    instance.appUidProvider = appUidProvider;
  }

  public static void injectMModel(App instance, Model mModel) {
    instance.mModel = mModel;
  }

  public static void injectMCacheDb(App instance, CacheDatabase mCacheDb) {
    instance.mCacheDb = mCacheDb;
  }

  public static void injectCloudMessaging(App instance, CloudMessaging cloudMessaging) {
    instance.cloudMessaging = cloudMessaging;
  }

  public static void injectNowPlaying(App instance, NowPlayingService nowPlaying) {
    instance.nowPlaying = nowPlaying;
  }

  public static void injectPlayer(App instance, Player player) {
    instance.player = player;
  }

  public static void injectSettingsProvider(App instance, SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectStationService(App instance, StationService stationService) {
    instance.stationService = stationService;
  }

  public static void injectMediaSessionHelper(App instance,
      MediaSessionHelper mediaSessionHelper) {
    instance.mediaSessionHelper = mediaSessionHelper;
  }

  public static void injectNavigation(App instance, AppNavigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectUnderwritingManager(App instance,
      UnderwritingManager underwritingManager) {
    instance.underwritingManager = underwritingManager;
  }

  public static void injectInitialization(App instance, Initialization initialization) {
    instance.initialization = initialization;
  }

  /**
   * This is the last field that injectMembers writes, so once it is set, every other injected
   * field on App has already been assigned.
   */
  public static void injectAppInitializer(App instance, AppInitializer appInitializer) {
    instance.appInitializer = appInitializer;
  }
}
