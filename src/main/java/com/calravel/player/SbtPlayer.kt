/*
 * Plays a live station stream or an on-demand segment through one Android MediaPlayer, and reports
 * to registered callbacks and timeline listeners. Every open() releases the previous MediaPlayer
 * and builds a new one, whose prepare, completion, seek and error events move playbackState
 * through IDLE, PREPARING, READY and ENDED. Each move goes through changeState, which notifies
 * callbacks and restarts the timeline tick. playWhenReady holds what was last asked for, so play()
 * and pause() during preparation only change the flag, and the prepared listener acts on it.
 */
package com.calravel.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.calravel.App
import com.calravel.R
import com.calravel.component.OnSegmentChangedListener
import com.calravel.pra.player.Player
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.Station
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SbtPlayer @Inject constructor(@ApplicationContext private val context: Context) : Player {

    enum class PlaybackState { IDLE, PREPARING, READY, ENDED }

    class Config {
        val youtubeDevKey: String
            get() = App.ctx()!!.getString(R.string.youtube_dev_key)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = LinkedHashSet<Player.Callback>()
    private val timelineListeners = LinkedHashSet<Player.OnTimelineChangeListener>()
    private var segmentListener: OnSegmentChangedListener? = null
    private var mediaPlayer: MediaPlayer? = null
    private var liveStation: Station? = null
    /**
     * The values last sent to timeline listeners. Setting all three to -1 makes every value count
     * as changed on the next dispatch.
     */
    private var lastTimeline = LongArray(3)

    override var isLiveMode = false
        private set
    override var stream: Player.Stream? = null
        private set
    override var segment: Segment? = null
        private set
    override var playbackState = PlaybackState.IDLE
        private set
    override var playWhenReady = false
        private set

    /**
     * The station given to play(station) if there was one, otherwise the model's live selection.
     */
    override val station: Station?
        get() = liveStation ?: App.ctx()!!.model().liveSelectedStation

    override val isStarted: Boolean
        get() = playbackState == PlaybackState.PREPARING || playbackState == PlaybackState.READY

    override val isPlaying: Boolean
        get() = playbackState == PlaybackState.READY && playWhenReady

    private val prepared: Boolean
        get() = mediaPlayer != null && (playbackState == PlaybackState.READY || playbackState == PlaybackState.ENDED)

    /**
     * Whole seconds, truncated, so 61999 ms reads as 61.
     */
    override val position: Long
        get() = if (prepared) mediaPlayer!!.currentPosition / 1000L else 0L

    /** A live stream has no length: there it is how much has been played so far. */
    override val duration: Long
        get() = if (!prepared) 0L else if (isLiveMode) position else mediaPlayer!!.duration / 1000L

    /**
     * Dispatches, then posts itself again after TICK_MS through scheduleTick. The tick runs on the
     * main looper.
     */
    private val tick: Runnable = Runnable {
        dispatchTimeline()
        scheduleTick(TICK_MS)
    }

    override fun play(station: Station) {
        liveStation = station
        isLiveMode = true
        segment = null
        open(station.streamUrl, 0, true)
    }

    override fun playOnDemand(segment: Segment?, startPositionSec: Long?, playWhenReady: Boolean) {
        isLiveMode = false
        this.segment = segment
        segment?.let { segmentListener?.onSegmentChanged(it) }
        open(segment?.audioUrl, startPositionSec ?: 0, playWhenReady)
    }

    override fun play() {
        when (playbackState) {
            // From IDLE or ENDED the current stream is opened again from the start, so an
            // on-demand segment restarts at 0. With no stream, nothing happens.
            PlaybackState.IDLE, PlaybackState.ENDED -> stream?.let { open(it.url, 0, true) }
            else -> if (!playWhenReady) {
                playWhenReady = true
                // While still PREPARING only the flag changes, and the prepared listener starts
                // playback when it sees the flag.
                if (playbackState == PlaybackState.READY) mediaPlayer!!.start()
                // The state stays the same, but callbacks hear the new flag and the tick restarts.
                changeState(playbackState)
            }
        }
    }

    override fun pause() {
        if (!isStarted || !playWhenReady) return
        playWhenReady = false
        if (playbackState == PlaybackState.READY) mediaPlayer!!.pause()
        changeState(playbackState)
    }

    override fun stop() {
        // The stream is kept, so a later play() reopens it from the start.
        release()
        playWhenReady = false
        changeState(PlaybackState.IDLE)
    }

    override fun seekTo(positionSec: Long) {
        if (!prepared) return
        // Example: with duration 300, seekTo(500) goes to 300 s, which is 300000 ms. In live mode
        // duration equals position, so a forward request stays where it is.
        mediaPlayer!!.seekTo((positionSec.coerceIn(0L, duration) * 1000L).toInt())
    }

    /** A new callback hears the current state at once. */
    override fun addCallback(callback: Player.Callback) {
        // A callback that is already present is neither added nor notified again.
        if (callbacks.add(callback)) callback.onPlayerStateChanged(playbackState, playWhenReady)
    }

    override fun removeCallback(callback: Player.Callback) {
        callbacks.remove(callback)
    }

    /** A newcomer hears every value on the next tick. */
    override fun registerOnTimelineChangeListener(listener: Player.OnTimelineChangeListener) {
        if (timelineListeners.add(listener)) {
            // This resets the values for every listener, not only the new one. The tick is posted
            // only while playing.
            lastTimeline = LongArray(3) { -1L }
            scheduleTick(0)
        }
    }

    override fun unregisterOnTimelineChangeListener(listener: Player.OnTimelineChangeListener) {
        timelineListeners.remove(listener)
    }

    override fun setOnSegmentChangeListener(listener: OnSegmentChangedListener?) {
        segmentListener = listener
    }

    private fun open(url: String?, startPositionSec: Long, playWhenReady: Boolean) {
        release()
        // Set before the listeners below, which read this.playWhenReady when preparation ends, so
        // a play() or pause() in between still takes effect.
        this.playWhenReady = playWhenReady
        lastTimeline = LongArray(3) { -1L }
        // A null url leaves no stream, and url!! then throws inside the try, so the call ends in
        // fail().
        stream = url?.let { Player.Stream(it) }
        val mp = MediaPlayer()
        mediaPlayer = mp
        mp.setOnPreparedListener {
            // The start position is in seconds, while MediaPlayer seeks in milliseconds.
            if (startPositionSec > 0) mp.seekTo((startPositionSec * 1000L).toInt())
            if (this.playWhenReady) mp.start()
            changeState(PlaybackState.READY)
        }
        mp.setOnCompletionListener {
            // ENDED keeps the MediaPlayer, so position and duration stay readable, and this last
            // dispatch sends the end position.
            this.playWhenReady = false
            dispatchTimeline()
            changeState(PlaybackState.ENDED)
        }
        mp.setOnSeekCompleteListener { dispatchTimeline() }
        mp.setOnErrorListener { _, what, extra ->
            fail(SbtPlayerException("Playback of $url failed ($what, $extra)"))
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        try {
            mp.setDataSource(context, Uri.parse(url!!))
            changeState(PlaybackState.PREPARING)
            mp.prepareAsync()
        } catch (e: Exception) {
            fail(SbtPlayerException("Cannot open $url", e))
        }
    }

    /** Errors leave the player idle; what was loaded stays, so play() tries it again. */
    private fun fail(error: SbtPlayerException) {
        release()
        playWhenReady = false
        // The callback set is copied first, so a callback may add or remove callbacks while it is
        // being called.
        callbacks.toList().forEach { it.onError(error) }
        changeState(PlaybackState.IDLE)
    }

    private fun changeState(state: PlaybackState) {
        playbackState = state
        callbacks.toList().forEach { it.onPlayerStateChanged(state, playWhenReady) }
        // A delay of 0 dispatches at once when playing; otherwise it only cancels any pending
        // tick.
        scheduleTick(0)
    }

    /** Ticks run only while playing and someone listens. */
    private fun scheduleTick(delayMs: Long) {
        // Removing the pending tick first keeps at most one tick queued.
        handler.removeCallbacks(tick)
        if (isPlaying && timelineListeners.isNotEmpty()) handler.postDelayed(tick, delayMs)
    }

    private fun dispatchTimeline() {
        // The third value repeats the duration, so listeners see the second and third values equal
        // and flagged alike.
        val now = longArrayOf(position, duration, duration)
        val changed = BooleanArray(3) { now[it] != lastTimeline[it] }
        lastTimeline = now
        if (changed.any { it }) timelineListeners.toList().forEach {
            it.onPositionChanged(now[0], changed[0], now[1], changed[1], now[2], changed[2])
        }
    }

    private fun release() {
        handler.removeCallbacks(tick)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        private const val TICK_MS = 1000L

        /**
         * A shared Config whose youtubeDevKey reads the string resource again on each access.
         */
        @JvmField
        val GLOBAL_CONFIG = Config()
    }
}
