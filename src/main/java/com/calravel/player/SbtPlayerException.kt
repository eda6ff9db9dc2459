/*
 * An Exception carrying a message and an optional cause, which defaults to null.
 */
package com.calravel.player

class SbtPlayerException(message: String, cause: Throwable? = null) : Exception(message, cause)
