package com.calravel.model

import android.content.res.Configuration
import com.calravel.rbm.data.StationLayout

class GetBetterLayoutFunction(private val screenSize: ScreenSize, private val orientation: Int) {

    operator fun invoke(layouts: MutableList<StationLayout>): StationLayout {
        var best: StationLayout? = null
        var bestScore = -1
        for (layout in layouts) {
            val score = score(layout) ?: continue
            if (score > bestScore) {
                best = layout
                bestScore = score
            }
        }
        return best ?: layouts.first()
    }

    private fun score(layout: StationLayout): Int? {
        var score = 0
        val size = layout.screenSize
        if (size != null) {
            if (!size.equals(screenSize.name, ignoreCase = true)) return null
            score++
        }
        val layoutOrientation = layout.orientation
        if (layoutOrientation != null) {
            if (orientationOf(layoutOrientation) != orientation) return null
            score++
        }
        return score
    }

    private fun orientationOf(name: String): Int = when (name.lowercase()) {
        "portrait" -> Configuration.ORIENTATION_PORTRAIT
        "landscape" -> Configuration.ORIENTATION_LANDSCAPE
        else -> Configuration.ORIENTATION_UNDEFINED
    }
}
