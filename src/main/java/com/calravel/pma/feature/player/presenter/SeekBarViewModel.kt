/*
 * Drives a player seek bar from the shared audio player, exposing its values as LiveData for a
 * view to observe. Player callbacks turn playback states into enabled, paused or disabled bar
 * states, while a timeline listener pushes position, duration and buffered seconds. startListen
 * attaches both and sets the listen flag; stopListen clears the flag and detaches them. While the
 * flag is set, the timeline listener is also attached whenever playback becomes ready and playing.
 * The text color follows the selected station's configuration for the life of the view model.
 */
package com.calravel.pma.feature.player.presenter

import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calravel.App
import com.calravel.player.SbtPlayer
import com.calravel.player.SbtPlayerException
import com.calravel.pma.feature.main.interactor.ConfigurationRepo
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo
import com.calravel.pma.feature.player.interactor.CanSeekCurrentLiveContentUseCase
import com.calravel.pra.player.Player
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SeekBarViewModel @Inject constructor(
    channelIdRepo: SelectedChannelIdRepo,
    configRepo: ConfigurationRepo,
) : ViewModel() {


    /**
     * Source-retained marker limiting seekBarState to the three companion constants for lint
     * checks.
     */
    @IntDef(SEEK_BAR_STATE_DISABLED, SEEK_BAR_STATE_PAUSED, SEEK_BAR_STATE_ENABLED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SeekBarState

    companion object {
        const val SEEK_BAR_STATE_DISABLED = 0
        const val SEEK_BAR_STATE_PAUSED = 1
        const val SEEK_BAR_STATE_ENABLED = 2
    }

    /**
     * Holds a SeekBarState value: ENABLED on play, PAUSED when ready but not playing, DISABLED on
     * stop, idle, end or error.
     */
    val seekBarState = MutableLiveData<Int>()

    val seekCurrentPos: MutableLiveData<Long> = MutableLiveData()
    val seekMaxPos: MutableLiveData<Long> = MutableLiveData()
    val seekAvailablePos: MutableLiveData<Long> = MutableLiveData()
    /**
     * Seconds shown beside the bar; goStop, goLive and the HLS branch write -1 here or to
     * leftText.
     */
    val rightText: MutableLiveData<Long> = MutableLiveData()
    val leftText: MutableLiveData<Long> = MutableLiveData()
    val seekTextColor: MutableLiveData<Int?> = MutableLiveData()

    private var mListenToTimelineChange = false
    private val player: Player = App.getAudioService()
    private val onTimelineChangeListener = object : Player.OnTimelineChangeListener {

        override fun onPositionChanged(
            positionSec: Long,
            positionChanged: Boolean,
            durationSec: Long,
            durationChanged: Boolean,
            totalBufferedDurationSec: Long,
            totalBufferedDurationChanged: Boolean,
        ) {
            // Current, max and available are all pinned to 1, so the position always equals the
            // maximum and the bar cannot move.
            if (CanSeekCurrentLiveContentUseCase.isPlayingHls(player)) {
                // no seek for HLS
                seekCurrentPos.value = 1L
                seekMaxPos.value = 1L
                seekAvailablePos.value = 1L
                leftText.value = -1L
                rightText.value = 0L
            } else {
                // Each value is written only when its flag reports a change, so observers are not
                // re-notified with unchanged values.
                if (positionChanged) {
                    seekCurrentPos.value = positionSec
                }
                if (durationChanged) {
                    seekMaxPos.value = durationSec
                }
                if (totalBufferedDurationChanged) {
                    seekAvailablePos.value = totalBufferedDurationSec
                }
                // Right text is the negative time left: on demand at position 30 of duration 200
                // gives -170; live at position 50 with 80 buffered gives -30.
                if (totalBufferedDurationChanged || positionChanged) {
                    if (player.isLiveMode) {
                        rightText.value = positionSec - totalBufferedDurationSec
                    } else {
                        rightText.value = positionSec - durationSec
                        leftText.value = positionSec
                    }
                }
            }
        }
    }

    fun setListenToTimelineChange(listen: Boolean) {
        mListenToTimelineChange = listen
    }

    /**
     * Takes the maximum from player.duration; live mode also resets the right text to 0 before the
     * bar is enabled.
     */
    private fun goPlay() {
        if (player.isLiveMode) {
            goLive()
            rightText.value = 0L
        } else {
            goOnDemand()
        }
        // Registers only while listening, so playback that resumes after stopListen sends no
        // timeline updates.
        if (mListenToTimelineChange) {
            player.registerOnTimelineChangeListener(onTimelineChangeListener)
        }
        seekBarState.value = SEEK_BAR_STATE_ENABLED
    }

    private fun goStart() {

    }

    private fun goOnDemand() {
        seekMaxPos.value = player.duration
    }

    private fun goLive() {
        seekMaxPos.value = player.duration
        leftText.value = -1L
    }

    private fun goPause() {
        seekBarState.value = SEEK_BAR_STATE_PAUSED
    }

    /**
     * Live mode zeroes the available and maximum positions, while on demand keeps the maximum and
     * clears only the left text.
     */
    private fun goStop() {
        seekBarState.value = SEEK_BAR_STATE_DISABLED
        rightText.value = -1L
        seekCurrentPos.value = 0L
        if (player.isLiveMode) {
            seekAvailablePos.value = 0L
            seekMaxPos.value = 0L
        } else {
            leftText.value = -1L
        }
    }

    private val playerCallbacks = object : Player.Callback {

        override fun onPlayerStateChanged(state: SbtPlayer.PlaybackState, playWhenReady: Boolean) {
            // Any state other than PREPARING, READY, IDLE and ENDED leaves the bar unchanged.
            when (state) {
                SbtPlayer.PlaybackState.PREPARING -> goStart()
                SbtPlayer.PlaybackState.READY -> if (playWhenReady) goPlay() else goPause()
                SbtPlayer.PlaybackState.IDLE, SbtPlayer.PlaybackState.ENDED -> {
                    // Detaches the timeline listener before goStop resets the values.
                    if (mListenToTimelineChange) {
                        player.unregisterOnTimelineChangeListener(onTimelineChangeListener)
                    }
                    goStop()
                }
                else -> {}
            }
        }

        // Errors reset the bar the same way a stop does.
        override fun onError(error: SbtPlayerException) {
            goStop()
        }
    }

    fun startListen() {
        // The flag is set first so a later READY with playWhenReady also registers the listener;
        // immediate registration happens only if the player has already started.
        mListenToTimelineChange = true
        if (player.isStarted) {
            player.registerOnTimelineChangeListener(onTimelineChangeListener)
        }
        player.addCallback(playerCallbacks)
    }

    fun stopListen() {
        mListenToTimelineChange = false
        player.unregisterOnTimelineChangeListener(onTimelineChangeListener)
        player.removeCallback(playerCallbacks)
    }

    init {
        // Follow the selected station and update the seek text color from its configuration
        viewModelScope.launch {
            // Runs in viewModelScope, so collection ends when the view model is cleared; each new
            // station id is mapped to its configuration's player text color.
            channelIdRepo.updates
                .map { id -> configRepo.getConfigurationForStation(id) }
                .map { config -> config.playerTextColor }
                .collect(seekTextColor::setValue)
        }
    }
}
