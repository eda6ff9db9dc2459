/*
 * Decides which image URL a segment thumbnail uses, from the first thumbnail overlay of a station
 * layout.
 */
package com.calravel.model

import com.calravel.rbm.data.ElementOverlay
import com.calravel.rbm.data.StationLayout

/**
 * With "{url}" the value is a template for the segment's image URL; else an image that replaces it
 * when forced or when the segment has none.
 */
class ThumbnailOverlay(val value: String, private val forceOverride: Boolean) {

    fun resolve(url: String?): String? = when {
        value.isEmpty() -> url
        // Example: the value "{url}?w=200" with the url "a.jpg" gives "a.jpg?w=200". A null or
        // empty url is returned unchanged.
        value.contains(URL_PLACEHOLDER) -> if (url.isNullOrEmpty()) url else value.replace(URL_PLACEHOLDER, url)
        forceOverride || url.isNullOrEmpty() -> value
        else -> url
    }

    companion object {
        const val URL_PLACEHOLDER = "{url}"
    }
}

fun searchThumbnailOverlay(stationLayout: StationLayout): ThumbnailOverlay {
    val overlay = stationLayout.elementOverlays.firstOrNull { it.type == ElementOverlay.Type.THUMBNAIL }
    // Without a thumbnail overlay the value is empty, so resolve() returns the url as given.
    return ThumbnailOverlay(overlay?.value ?: "", overlay?.forceOverride ?: false)
}
