/*
 * The playback contract: a live mode for a station's stream and an on-demand mode for a segment.
 * State is read from properties, and changes are pushed to callbacks and listeners.
 */
package com.calravel.pra.player

import com.calravel.component.OnSegmentChangedListener
import com.calravel.player.SbtPlayer
import com.calravel.player.SbtPlayerException
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.Station

/** The app's audio player: a station's live stream or a segment's audio on demand. Times are in seconds. */
interface Player {
    val isLiveMode: Boolean
    val stream: Stream?

    /** The station played live; before that, the model's live selected station. */
    val station: Station?
    val segment: Segment?
    val playbackState: SbtPlayer.PlaybackState
    val playWhenReady: Boolean
    val isStarted: Boolean
    val isPlaying: Boolean
    val duration: Long
    val position: Long

    fun play(station: Station)
    /**
     * The segment and the start position may both be null.
     */
    fun playOnDemand(segment: Segment?, startPositionSec: Long?, playWhenReady: Boolean)
    fun play()
    fun pause()
    fun stop()
    fun seekTo(positionSec: Long)
    /**
     * Callbacks form a set that is added to and removed from, while the segment listener is a
     * single nullable slot that is replaced on each set.
     */
    fun addCallback(callback: Callback)
    fun removeCallback(callback: Callback)
    fun registerOnTimelineChangeListener(listener: OnTimelineChangeListener)
    fun unregisterOnTimelineChangeListener(listener: OnTimelineChangeListener)
    fun setOnSegmentChangeListener(listener: OnSegmentChangedListener?)

    data class Stream(val url: String?)

    /**
     * Receives the playback state together with playWhenReady, and receives failures as
     * SbtPlayerException.
     */
    interface Callback {
        fun onPlayerStateChanged(state: SbtPlayer.PlaybackState, playWhenReady: Boolean)
        fun onError(error: SbtPlayerException)
    }

    interface OnTimelineChangeListener {
        /**
         * Each value, in seconds, comes paired with a flag saying whether it changed.
         */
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
