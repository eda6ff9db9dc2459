package com.calravel.pra.player.service

import javax.inject.Inject
import javax.inject.Singleton

/** Held by the app; nothing in it yet. */
@Singleton
class MediaSessionHelper @Inject constructor()
