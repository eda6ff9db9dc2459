/*
 * Holds one station layout as Gson reads it from the service and derives its type checks and tile
 * image size from it. The raw style text stays private, and each read of displayStyle parses it
 * again into a DisplayStyle. DisplayStyle hands the parsing to StationLayoutDisplayStyle.parse.
 */
package com.calravel.rbm.data

import com.google.gson.annotations.SerializedName

/**
 * Layouts sharing a sortOrder are variants for screen sizes ("screenSize") and orientations.
 */
class StationLayout {
    enum class AuthenticateMode { displayAlways, displayAuthenticated }

    val id = 0
    val layoutType: String? = null
    val sortOrder = 0
    val headerTitle: String? = null
    /**
     * Gson fills this from the JSON key displayStyle. Callers read the parsed displayStyle
     * property instead of this text.
     */
    @SerializedName("displayStyle") private val displayStyleText: String? = null
    val textOverlayPosition: String? = null
    val feedUrl: String? = null
    val screenSize: String? = null
    val orientation: String? = null
    val authenticateMode = AuthenticateMode.displayAlways
    val elementOverlays: List<ElementOverlay> = ArrayList()
    val displayFeatures: List<String> = ArrayList()

    val displayStyle get() = DisplayStyle(displayStyleText)
    val isFavorites get() = layoutType == "favorites"
    val isNewsRiver get() = layoutType == "newsRiver"

    /**
     * A display style text (see StationLayoutDisplayStyle) with the tile's image size.
     */
    class DisplayStyle(val value: String?) {
        private val parsed = StationLayoutDisplayStyle.parse(value)
        val isFitWidth get() = parsed.fitWidth
        val imageHeight get() = parsed.size.imageHeight
        /**
         * Width follows from height and ratio. For example, "16x9 large" gives a height of 270 and
         * a width of 270*16/9 = 480.
         */
        val imageWidth get() = parsed.aspectRatio.widthByHeight(imageHeight)
    }
}
