package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer, which no registry here
 * serves. Only the call the app makes: it builds a view intent for the video's watch page, aimed
 * at the YouTube app and carrying the player's arguments as extras.
 */
public final class YouTubeStandalonePlayer {

    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    static final String EXTRA_DEVELOPER_KEY = "developer_key";
    static final String EXTRA_VIDEO_ID = "video_id";
    static final String EXTRA_START_TIME_MILLIS = "start_time_millis";
    static final String EXTRA_AUTOPLAY = "autoplay";
    static final String EXTRA_LIGHTBOX_MODE = "lightbox_mode";
    static final String EXTRA_APP_PACKAGE = "app_package";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        if (activity == null) {
            throw new NullPointerException("The activity cannot be null");
        }
        if (developerKey == null) {
            throw new NullPointerException("The developerKey cannot be null");
        }
        if (videoId == null) {
            throw new NullPointerException("The videoId cannot be null");
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)))
                .setPackage(YOUTUBE_PACKAGE)
                .putExtra(EXTRA_DEVELOPER_KEY, developerKey)
                .putExtra(EXTRA_VIDEO_ID, videoId)
                .putExtra(EXTRA_START_TIME_MILLIS, timeMillis)
                .putExtra(EXTRA_AUTOPLAY, autoplay)
                .putExtra(EXTRA_LIGHTBOX_MODE, lightboxMode)
                .putExtra(EXTRA_APP_PACKAGE, activity.getPackageName());
    }
}
