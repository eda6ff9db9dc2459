package com.calravel.model

import com.calravel.rbm.data.ElementOverlay
import com.calravel.rbm.data.StationLayout

/**
 * A layout's thumbnail overlay. Its value is an image URL: with "{url}" in it, a template the
 * segment's image URL is put into; without, an image that replaces the segment's one when the
 * overlay forces it or the segment has none. An empty value leaves the URL as it is.
 */
class ThumbnailOverlay(val value: String, private val forceOverride: Boolean) {

    fun resolve(url: String?): String? = when {
        value.isEmpty() -> url
        value.contains(URL_PLACEHOLDER) -> if (url.isNullOrEmpty()) url else value.replace(URL_PLACEHOLDER, url)
        forceOverride || url.isNullOrEmpty() -> value
        else -> url
    }

    companion object {
        const val URL_PLACEHOLDER = "{url}"
    }
}

/**
 * The layout's first thumbnail overlay; an empty one when it has none.
 */
fun searchThumbnailOverlay(stationLayout: StationLayout): ThumbnailOverlay {
    val overlay = stationLayout.elementOverlays.firstOrNull { it.type == ElementOverlay.Type.THUMBNAIL }
    return ThumbnailOverlay(overlay?.value ?: "", overlay?.forceOverride ?: false)
}
