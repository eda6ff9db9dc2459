/*
 * Reads the cast_enabled boolean resource; a null context gives false.
 */
package com.calravel.pra.player.cast

import android.content.Context
import com.calravel.R

object CastHelper {

    /** The cast button is offered when the cast_enabled setting is on. */
    @JvmStatic
    fun isEnabled(context: Context?): Boolean = context?.resources?.getBoolean(R.bool.cast_enabled) == true
}
