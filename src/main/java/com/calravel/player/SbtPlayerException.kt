package com.calravel.player

/** A playback that could not start or broke off. */
class SbtPlayerException(message: String, cause: Throwable? = null) : Exception(message, cause)
