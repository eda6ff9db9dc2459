package com.calravel.pra.player.cast

import android.content.Context
import com.calravel.R

object CastHelper {

    /** The cast button is offered when the app's cast_enabled setting is on. */
    @JvmStatic
    fun isEnabled(context: Context?): Boolean {
        return context?.resources?.getBoolean(R.bool.cast_enabled) ?: false
    }
}
