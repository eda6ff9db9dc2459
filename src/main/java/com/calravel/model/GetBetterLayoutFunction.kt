package com.calravel.model

import android.content.res.Configuration
import com.calravel.rbm.data.StationLayout

/**
 * Picks the layout of a sortOrder group for this screen. A layout naming another screen size or
 * orientation is left out; of the others the one naming more of this screen's traits wins, the
 * first one on a tie. When all are left out, the first layout of the group is used.
 */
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

    /**
     * Null when the layout is for another screen, else the number of traits it names.
     */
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
