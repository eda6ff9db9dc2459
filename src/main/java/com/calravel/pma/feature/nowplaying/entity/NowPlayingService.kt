package com.calravel.pma.feature.nowplaying.entity

import javax.inject.Inject
import javax.inject.Singleton

/** Held by the app; nothing in it yet. */
@Singleton
class NowPlayingService @Inject constructor()
