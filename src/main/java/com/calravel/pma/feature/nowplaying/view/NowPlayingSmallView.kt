/*
 * Reads the on-air title string from the app context; the !! throws if App.ctx() returns null.
 */
package com.calravel.pma.feature.nowplaying.view

import com.calravel.App
import com.calravel.R

object NowPlayingSmallView {

    @JvmStatic
    fun getOnAirTitle(): String = App.ctx()!!.getString(R.string.nowplaying_on_air_title)
}
