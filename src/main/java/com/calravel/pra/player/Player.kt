package com.calravel.pra.player

import com.calravel.component.OnSegmentChangedListener
import com.calravel.player.SbtPlayer
import com.calravel.player.SbtPlayerException
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.Station

/**
 * The app's audio player: a station's live stream or a segment's audio on demand. Times are in
 * seconds. Call it from the main thread; it reports there too.
 */
interface Player {

    /** True while the current (or last) playback is a station's live stream. */
    val isLiveMode: Boolean

    /** What is loaded (or was last loaded); null before anything was played. */
    val stream: Stream?

    /** The station played live; before that, the model's live selected station. */
    val station: Station?

    /** The segment played on demand; null in live mode. */
    val segment: Segment?

    val playbackState: SbtPlayer.PlaybackState

    /** Whether playback goes on once (or while) it is ready. */
    val playWhenReady: Boolean

    /** Preparing or ready: a playback was started and not stopped, ended or failed. */
    val isStarted: Boolean

    val isPlaying: Boolean

    /** Live streams have no length: there it is how much has been received so far. */
    val duration: Long

    val position: Long

    val bufferedPosition: Long

    /** Plays the station's live stream. */
    fun play(station: Station)

    /**
     * Plays the segment's audio from startPositionSec (from the start when null). A null segment or
     * one without audio is reported to the callbacks as an error.
     */
    fun playOnDemand(segment: Segment?, startPositionSec: Long?, playWhenReady: Boolean)

    /** Resumes a paused playback, or starts again what was loaded last. */
    fun play()

    fun pause()

    fun stop()

    fun seekTo(positionSec: Long)

    /** A new callback hears the current state at once. */
    fun addCallback(callback: Callback)

    fun removeCallback(callback: Callback)

    /** Listeners hear the timeline while playing, and once more after a seek. */
    fun registerOnTimelineChangeListener(listener: OnTimelineChangeListener)

    fun unregisterOnTimelineChangeListener(listener: OnTimelineChangeListener)

    /** One listener at a time; it hears each segment played on demand. */
    fun setOnSegmentChangeListener(listener: OnSegmentChangedListener?)

    data class Stream(val url: String?)

    interface Callback {
        fun onPlayerStateChanged(state: SbtPlayer.PlaybackState, playWhenReady: Boolean)

        fun onError(error: SbtPlayerException)
    }

    interface OnTimelineChangeListener {
        fun onPositionChanged(
            positionSec: Long,
            positionChanged: Boolean,
            durationSec: Long,
            durationChanged: Boolean,
            totalBufferedDurationSec: Long,
            totalBufferedDurationChanged: Boolean,
        )
    }
}
