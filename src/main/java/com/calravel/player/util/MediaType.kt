package com.calravel.player.util

/** A media format, known by the extension of its URL. */
enum class MediaType {
    M3U8,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun inferFromUrl(url: String?): MediaType =
            if (url?.substringBefore('?')?.endsWith(".m3u8", true) == true) M3U8 else UNKNOWN
    }
}
