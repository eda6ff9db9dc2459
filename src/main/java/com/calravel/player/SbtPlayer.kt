package com.calravel.player

import android.content.Context
import android.media.AudioAttributes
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
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The player over android.media.MediaPlayer: one MediaPlayer per playback, released when it
 * stops, ends in error or another playback starts.
 */
@Singleton
class SbtPlayer @Inject constructor(@ApplicationContext private val context: Context) : Player {

    enum class PlaybackState { IDLE, PREPARING, READY, ENDED }

    class Config {
        /** Empty when the app has no YouTube key. */
        val youtubeDevKey: String
            get() = App.ctx()!!.getString(R.string.youtube_dev_key)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = LinkedHashSet<Player.Callback>()
    private val timelineListeners = LinkedHashSet<Player.OnTimelineChangeListener>()
    private var segmentListener: OnSegmentChangedListener? = null

    private var mediaPlayer: MediaPlayer? = null
    private var liveStation: Station? = null
    private var bufferedPercent = 0
    private var lastPosition = -1L
    private var lastDuration = -1L
    private var lastBuffered = -1L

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

    override val station: Station?
        get() = liveStation ?: App.ctx()!!.model().liveSelectedStation

    override val isStarted: Boolean
        get() = playbackState == PlaybackState.PREPARING || playbackState == PlaybackState.READY

    override val isPlaying: Boolean
        get() = playbackState == PlaybackState.READY && playWhenReady

    /** Position and duration can be asked of the MediaPlayer only once it is prepared. */
    private val prepared: Boolean
        get() = mediaPlayer != null &&
            (playbackState == PlaybackState.READY || playbackState == PlaybackState.ENDED)

    override val position: Long
        get() = if (prepared) mediaPlayer!!.currentPosition / 1000L else 0L

    override val duration: Long
        get() {
            if (!prepared) return 0L
            val ms = mediaPlayer!!.duration
            return if (ms > 0) ms / 1000L else position
        }

    override val bufferedPosition: Long
        get() = if (prepared) maxOf(position, duration * bufferedPercent / 100) else 0L

    private val tick = object : Runnable {
        override fun run() {
            dispatchTimeline()
            if (isPlaying && timelineListeners.isNotEmpty()) {
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    override fun play(station: Station) {
        liveStation = station
        isLiveMode = true
        segment = null
        open(station.streamUrl, null, true)
    }

    override fun playOnDemand(segment: Segment?, startPositionSec: Long?, playWhenReady: Boolean) {
        isLiveMode = false
        this.segment = segment
        if (segment != null) {
            segmentListener?.onSegmentChanged(segment)
        }
        open(segment?.audioUrl, startPositionSec, playWhenReady)
    }

    override fun play() {
        when (playbackState) {
            PlaybackState.READY -> if (!playWhenReady) {
                playWhenReady = true
                mediaPlayer!!.start()
                changeState(PlaybackState.READY)
            }
            PlaybackState.PREPARING -> if (!playWhenReady) {
                playWhenReady = true
                changeState(PlaybackState.PREPARING)
            }
            PlaybackState.IDLE, PlaybackState.ENDED -> stream?.let { open(it.url, null, true) }
        }
    }

    override fun pause() {
        if (!isStarted || !playWhenReady) return
        playWhenReady = false
        if (playbackState == PlaybackState.READY) {
            mediaPlayer!!.pause()
        }
        changeState(playbackState)
    }

    override fun stop() {
        if (mediaPlayer == null && playbackState == PlaybackState.IDLE) return
        release()
        playWhenReady = false
        changeState(PlaybackState.IDLE)
    }

    override fun seekTo(positionSec: Long) {
        if (!prepared) return
        val target = positionSec.coerceIn(0L, maxOf(duration, 0L))
        mediaPlayer!!.seekTo((target * 1000L).toInt())
        dispatchTimeline()
    }

    override fun addCallback(callback: Player.Callback) {
        if (callbacks.add(callback)) {
            callback.onPlayerStateChanged(playbackState, playWhenReady)
        }
    }

    override fun removeCallback(callback: Player.Callback) {
        callbacks.remove(callback)
    }

    override fun registerOnTimelineChangeListener(listener: Player.OnTimelineChangeListener) {
        if (timelineListeners.add(listener)) {
            // The newcomer hears every value on the next tick.
            resetTimeline()
            scheduleTick()
        }
    }

    override fun unregisterOnTimelineChangeListener(listener: Player.OnTimelineChangeListener) {
        timelineListeners.remove(listener)
        if (timelineListeners.isEmpty()) {
            handler.removeCallbacks(tick)
        }
    }

    override fun setOnSegmentChangeListener(listener: OnSegmentChangedListener?) {
        segmentListener = listener
    }

    private fun open(url: String?, startPositionSec: Long?, playWhenReady: Boolean) {
        release()
        this.playWhenReady = playWhenReady
        bufferedPercent = 0
        resetTimeline()
        if (url.isNullOrEmpty()) {
            stream = null
            fail(SbtPlayerException("Nothing to play: no audio URL"))
            return
        }
        stream = Player.Stream(url)
        val mp = MediaPlayer()
        mediaPlayer = mp
        mp.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        mp.setOnPreparedListener { onPrepared(it, startPositionSec) }
        mp.setOnCompletionListener { onCompletion(it) }
        mp.setOnBufferingUpdateListener { p, percent ->
            if (p === mediaPlayer) bufferedPercent = percent
        }
        mp.setOnErrorListener { p, what, extra ->
            if (p === mediaPlayer) fail(SbtPlayerException("Playback of $url failed ($what, $extra)"))
            true
        }
        try {
            mp.setDataSource(context, Uri.parse(url))
            changeState(PlaybackState.PREPARING)
            mp.prepareAsync()
        } catch (e: Exception) {
            when (e) {
                is IOException, is IllegalArgumentException, is IllegalStateException, is SecurityException ->
                    fail(SbtPlayerException("Cannot open $url", e))
                else -> throw e
            }
        }
    }

    private fun onPrepared(mp: MediaPlayer, startPositionSec: Long?) {
        if (mp !== mediaPlayer) return
        if (startPositionSec != null && startPositionSec > 0) {
            mp.seekTo((startPositionSec * 1000L).toInt())
        }
        if (playWhenReady) {
            mp.start()
        }
        changeState(PlaybackState.READY)
    }

    private fun onCompletion(mp: MediaPlayer) {
        if (mp !== mediaPlayer) return
        playWhenReady = false
        dispatchTimeline()
        changeState(PlaybackState.ENDED)
    }

    /** Errors leave the player idle; what was loaded stays, so play() tries it again. */
    private fun fail(error: SbtPlayerException) {
        release()
        playWhenReady = false
        for (callback in callbacks.toList()) {
            callback.onError(error)
        }
        changeState(PlaybackState.IDLE)
    }

    private fun changeState(state: PlaybackState) {
        playbackState = state
        for (callback in callbacks.toList()) {
            callback.onPlayerStateChanged(state, playWhenReady)
        }
        scheduleTick()
    }

    /** Ticks run only while playing and someone listens. */
    private fun scheduleTick() {
        handler.removeCallbacks(tick)
        if (isPlaying && timelineListeners.isNotEmpty()) {
            handler.post(tick)
        }
    }

    private fun dispatchTimeline() {
        val pos = position
        val dur = duration
        val buffered = bufferedPosition
        val positionChanged = pos != lastPosition
        val durationChanged = dur != lastDuration
        val bufferedChanged = buffered != lastBuffered
        lastPosition = pos
        lastDuration = dur
        lastBuffered = buffered
        if (positionChanged || durationChanged || bufferedChanged) {
            for (listener in timelineListeners.toList()) {
                listener.onPositionChanged(
                    pos, positionChanged, dur, durationChanged, buffered, bufferedChanged
                )
            }
        }
    }

    private fun resetTimeline() {
        lastPosition = -1L
        lastDuration = -1L
        lastBuffered = -1L
    }

    private fun release() {
        handler.removeCallbacks(tick)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        private const val TICK_MS = 1000L

        @JvmField
        val GLOBAL_CONFIG = Config()
    }
}
