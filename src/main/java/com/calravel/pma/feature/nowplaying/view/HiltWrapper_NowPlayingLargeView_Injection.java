/*
 * A Hilt entry point on the singleton component that exposes no bindings at all.
 */
package com.calravel.pma.feature.nowplaying.view;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_NowPlayingLargeView_Injection {
}
