/*
 * Picks station layouts for the current device and builds analytics names and thumbnail URLs for
 * them. selectForConfiguration groups layouts by sortOrder and lets GetBetterLayoutFunction, built
 * from screen size and orientation, choose within each group. resolveThumbnailUrl resolves a URL
 * through the layout's thumbnail overlay, then, unless the layout is a news river or fit-width,
 * requests a resized image whose crop side comes from getImageJustify.
 */
package com.calravel.model

import android.content.Context
import com.calravel.App
import com.calravel.R
import com.calravel.pma.common.imageloader.Resizer
import com.calravel.rbm.data.StationLayout

object StationLayouts {
    @JvmStatic
    fun selectForConfiguration(stationLayouts: List<StationLayout>, context: Context): List<StationLayout> {
        val screenSize = ScreenSize.getSystemValue(context)
        val orientation = context.resources.configuration.orientation

        fun getBetterLayoutFun() = GetBetterLayoutFunction(screenSize, orientation)

        // The default map keeps insertion order, so groups come out in first-seen order:
        // sortOrders 2, 1, 2 give two groups, 2 then 1.
        val groupedBySortOrder = mutableMapOf<Int, MutableList<StationLayout>>()

        stationLayouts.forEach {
            val group = groupedBySortOrder.getOrPut(it.sortOrder) { mutableListOf() }
            group.add(it)
        }

        return groupedBySortOrder.values.map(getBetterLayoutFun()::invoke)
    }

    /**
     * all stationLayout have a name, but some may be blank.
     * this returns the layout name.
     * this should only be used for analytics.
     *
     */
    @JvmStatic
    fun getNameForAnalytic(layout: StationLayout): String? {
        var layoutName = layout.headerTitle
        if (layoutName.isNullOrEmpty()) {
            // Only null or empty titles are replaced, not whitespace; for example, type LIST with
            // sortOrder 3 gives LIST_3.
            layoutName = String.format("%s_%d", layout.layoutType, layout.sortOrder)
        }
        return layoutName
    }

    fun resolveThumbnailUrl(stationLayout: StationLayout, url: String?): String? {
        val thumbnail = searchThumbnailOverlay(stationLayout)
        val resolvedThumbnail = thumbnail.resolve(url)
        // Empty when resolving left the overlay value unchanged; otherwise the overlay value is
        // passed to the resizer as the source.
        val originalSource = if (resolvedThumbnail == thumbnail.value) "" else thumbnail.value
        val app = App.ctx()!!
        val textBelowPercentage = app.resources.getInteger(R.integer.textBelowPercentage)

        if (stationLayout.isNewsRiver) {
            return resolvedThumbnail
        }

        return if (stationLayout.displayStyle.isFitWidth) {
            resolvedThumbnail
        } else {
            Resizer.getResizedImageUrl(
                stationLayout.displayStyle.imageWidth,
                stationLayout.displayStyle.imageHeight,
                textBelowPercentage,
                getImageJustify(stationLayout),
                resolvedThumbnail,
                originalSource
            )
        }
    }

    private fun getImageJustify(stationLayout: StationLayout): Resizer.ImageJustify {
        val justification = stationLayout.textOverlayPosition

        // The mapping is inverted: text overlaid at the top keeps the image's bottom, and the
        // reverse.
        return if ("top" == justification) {
            Resizer.ImageJustify.BOTTOM
        } else if ("bottom" == justification) {
            Resizer.ImageJustify.TOP
        } else {
            Resizer.ImageJustify.NONE
        }
    }
}
