package com.calravel.player.util

/** A media format, known by the extensions of its URLs. */
enum class MediaType(private vararg val extensions: String) {
    M3U8("m3u8"),
    MP3("mp3"),
    AAC("aac"),
    MP4("mp4", "m4a"),
    UNKNOWN;

    companion object {

        /** By the extension of the URL's path (query and fragment ignored); UNKNOWN otherwise. */
        @JvmStatic
        fun inferFromUrl(url: String?): MediaType {
            val path = url?.substringBefore('#')?.substringBefore('?') ?: return UNKNOWN
            val extension = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
            if (extension.isEmpty()) return UNKNOWN
            return values().firstOrNull { extension in it.extensions } ?: UNKNOWN
        }
    }
}
