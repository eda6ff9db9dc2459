/*
 * Recognises YouTube links and opens videos. findYoutubeId and isYoutubeUrl share one
 * case-insensitive pattern whose ID group is an 11-character run of word characters or hyphens.
 * startYoutubeVideo takes such an ID and launches a player for it.
 */
package com.calravel.player.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.calravel.commons.lang.LangUtils
import com.calravel.pma.common.kotlin.text.get
import kotlin.jvm.JvmStatic
import kotlin.text.Regex
import kotlin.text.RegexOption

object Youtube {

    private val REGEX_YOUTUBE_URL = Regex("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])(?<ID>[\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*",
        RegexOption.IGNORE_CASE)

    @JvmStatic
    fun findYoutubeId(url: String?): String? {
        // A null URL yields null without running the pattern.
        return url?.let {
            REGEX_YOUTUBE_URL.find(it)?.get(1)
        }
    }

    @JvmStatic
    fun isYoutubeUrl(url: String?): Boolean {
        return findYoutubeId(url) != null
    }

    @JvmStatic
    fun startYoutubeVideo(activity: Activity,
                          developerKey: String,
                          youtubeId: String) {
        val youtubeUrl = "http://www.youtube.com/watch?v=$youtubeId"

        val intent : Intent
        // A non-empty developer key selects the standalone player, starting at 0 ms. An empty key
        // falls back to a plain view intent on the watch URL.
        if (developerKey.isNotEmpty()) {
            intent = YouTubeStandalonePlayer.createVideoIntent(activity,
                    developerKey, youtubeId, 0, true, true)
        }
        else
        {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(youtubeUrl)
        }

        // Starting is skipped silently when no installed activity handles the intent, because
        // startActivity would otherwise throw.
        val resolveInfo = activity.packageManager.queryIntentActivities(intent, 0)
        if (LangUtils.isNotEmpty(resolveInfo))
        {
            activity.startActivity(intent)
        }
    }
}
