/*
 * Classifies a URL as M3U8 or UNKNOWN by the extension before its query string.
 */
package com.calravel.player.util

enum class MediaType {
    M3U8,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun inferFromUrl(url: String?): MediaType =
            if (url?.substringBefore('?')?.endsWith(".m3u8", true) == true) M3U8 else UNKNOWN
    }
}
