/*
 * Picks which of a station's layouts to show, from the screen size class and the orientation given
 * at construction.
 */
package com.calravel.model

import android.content.res.Configuration
import com.calravel.rbm.data.StationLayout

/**
 * A layout naming another screen size or orientation is left out; of the others the one naming
 * more of this screen's traits wins, the first on a tie. When all are left out, the first one.
 */
class GetBetterLayoutFunction(private val screenSize: ScreenSize, private val orientation: Int) {

    /**
     * Example: for a LARGE landscape screen and layouts with traits (none), (large, none), (LARGE,
     * landscape) and (small, none), the small one is dropped and the others score 0, 1 and 2, so
     * the third wins. The list must hold at least one layout, or first() throws.
     */
    operator fun invoke(layouts: MutableList<StationLayout>): StationLayout =
        layouts.filter { fits(it.screenSize, screenSize.name) && fits(it.orientation, orientationName()) }
            .maxByOrNull { listOfNotNull(it.screenSize, it.orientation).size } ?: layouts.first()

    private fun fits(trait: String?, value: String) = trait == null || trait.equals(value, ignoreCase = true)

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    private fun orientationName() = if (orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
}
