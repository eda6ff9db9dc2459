/*
 * Turns the player's state, the selected channel's configuration and the live selected station
 * into LiveData outputs for the player control views. Every input change ends in update, which
 * recomputes all outputs at once from current values. updatePrompt first decides which prompt to
 * offer while nothing plays. The player callback is registered between the view's start and stop,
 * and a viewModelScope coroutine follows channel id changes for colors.
 */
package com.calravel.pma.feature.player.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calravel.model.Model
import com.calravel.player.SbtPlayer
import com.calravel.player.SbtPlayerException
import com.calravel.pma.feature.main.interactor.ConfigurationRepo
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo
import com.calravel.pma.feature.player.interactor.CanSeekCurrentLiveContentUseCase
import com.calravel.pma.feature.player.view.PlayerControlHelper
import com.calravel.pra.player.Player
import com.calravel.rbm.data.StationConfiguration
import javax.inject.Inject
import kotlinx.coroutines.launch

class PlayerControlViewModel @Inject constructor(
    private val player: Player,
    private val model: Model,
    channelIdRepo: SelectedChannelIdRepo,
    configRepo: ConfigurationRepo,
) : ViewModel() {

    /** What the prompt panel offers to play while nothing plays. */
    sealed class PromptType {
        object NONE : PromptType()
        object ON_DEMAND : PromptType()
        class LIVE(val channelName: String) : PromptType()
    }

    /** A null field leaves the button's current value as is. */
    data class PlayPauseBtnState(
        val enabled: Boolean? = null,
        val playing: Boolean? = null,
        val fgColor: Int? = null,
        val bgColor: Int? = null,
    )

    val displaying = MutableLiveData<Boolean>()
    val showBufferProgressAnimated = MutableLiveData<Boolean>()
    val showLoadingIndicator = MutableLiveData<Boolean>()
    val showLoadingIndeterminate = MutableLiveData<Boolean>()
    val collapsedPlayPauseBtnDisplaying = MutableLiveData<Boolean>()
    val collapsedPlayPauseBtnState = MutableLiveData<PlayPauseBtnState>()
    val collapsedSwitchToLiveVisible = MutableLiveData<Boolean>()
    /**
     * Starts at NONE, so update's prompting check stays false until updatePrompt chooses a prompt.
     */
    val promptPanel = MutableLiveData<PromptType>(PromptType.NONE)
    val promptPlayBtnColor = MutableLiveData<Int>()
    val expandedPlaybackCtrlDisplaying = MutableLiveData<Boolean>()
    val expandedSeekBackwardBtnEnabled = MutableLiveData<Boolean>()
    val expandedStopBtnEnabled = MutableLiveData<Boolean>()
    val expandedPlayPauseBtnState = MutableLiveData<PlayPauseBtnState>()
    val expandedSeekForwardBtnEnabled = MutableLiveData<Boolean>()
    val expandedSwitchToLiveDisplaying = MutableLiveData<Boolean>()
    val seekBarPanelDisplaying = MutableLiveData<Boolean>()

    /**
     * Null until the first channel id is collected, so the collapsed button gets no colors before
     * then.
     */
    private var config: StationConfiguration? = null

    private val playerCallback = object : Player.Callback {
        override fun onPlayerStateChanged(state: SbtPlayer.PlaybackState, playWhenReady: Boolean) {
            // Once playback has started, any prompt is dropped before the outputs are recomputed.
            if (player.isStarted) promptPanel.value = PromptType.NONE
            update()
        }

        // The prompt's button hid its panel: close the prompt so the collapsed bar offers play again.
        override fun onError(error: SbtPlayerException) = onUserClickPromptPanelClose()
    }

    init {
        viewModelScope.launch {
            channelIdRepo.updates.collect { id ->
                config = configRepo.getConfigurationForStation(id)
                // A null button color keeps the last prompt color rather than clearing it.
                config!!.playerButtonColor?.let { promptPlayBtnColor.value = it }
                updatePrompt()
            }
        }
        // Fills every output once at construction, before any view starts or any channel id
        // arrives.
        update()
    }

    /** The callback hears the current state at once, which updates everything. */
    fun onViewLifecycleStart() {
        updatePrompt()
        player.addCallback(playerCallback)
    }

    fun onViewLifecycleStop() = player.removeCallback(playerCallback)

    fun onUserClickCollapsedPlayPause() = togglePlayPause()

    fun onUserClickExpandedPlayPause() = togglePlayPause()

    fun onUserClickCollapsedSwitchToLive() = PlayerControlHelper.playStationForQueue()

    fun onUserClickExpandedSwitchToLive() = PlayerControlHelper.playStationForQueue()

    fun onUserClickExpandedStop() = player.stop()

    /**
     * Positions are in seconds, so forward from 100 seeks to 115 and backward seeks to 85.
     */
    fun onUserClickExpandedForward() = player.seekTo(player.position + SEEK_STEP_SEC)

    fun onUserClickExpandedBackward() = player.seekTo(player.position - SEEK_STEP_SEC)

    fun onUserClickPromptPanelClose() {
        promptPanel.value = PromptType.NONE
        update()
    }

    override fun onCleared() = player.removeCallback(playerCallback)

    /**
     * Pauses only when actually playing. A loaded but paused stream resumes. With no stream at
     * all, the helper starts the live selected station.
     */
    private fun togglePlayPause() = when {
        player.isStarted && player.playWhenReady -> player.pause()
        player.stream != null -> player.play()
        else -> PlayerControlHelper.playStationForQueue()
    }

    /** While nothing plays, the prompt offers the enqueued segment first, then the live selected station. */
    private fun updatePrompt() {
        // While the player is started, the current prompt is left untouched, but update still
        // runs.
        if (!player.isStarted) {
            val station = model.liveSelectedStation
            promptPanel.value = when {
                PlayerControlHelper.Enqueuer.enqueuedSegment != null -> PromptType.ON_DEMAND
                station != null -> PromptType.LIVE(station.name)
                else -> PromptType.NONE
            }
        }
        update()
    }

    private fun update() {
        val preparing = player.playbackState == SbtPlayer.PlaybackState.PREPARING
        val playing = player.isStarted && player.playWhenReady
        val liveStation = model.liveSelectedStation
        // A live selected station counts as media before any stream loads, so play/pause stays
        // enabled and can start it.
        val hasMedia = player.stream != null || liveStation != null
        val prompting = promptPanel.value != PromptType.NONE
        // Seeking needs READY and a non-HLS stream; for example, a PREPARING player or an HLS
        // stream disables both seek buttons.
        val canSeek = player.playbackState == SbtPlayer.PlaybackState.READY &&
            !CanSeekCurrentLiveContentUseCase.isPlayingHls(player)
        // Switch-to-live is offered only off live mode, with a segment loaded and a live station
        // to return to.
        val switchToLive = !player.isLiveMode && player.segment != null && liveStation != null

        displaying.value = hasMedia || prompting
        showLoadingIndicator.value = preparing
        showLoadingIndeterminate.value = preparing
        showBufferProgressAnimated.value = preparing && player.playWhenReady
        // The collapsed play/pause hides while a prompt shows, since the prompt's own play button
        // takes its place.
        collapsedPlayPauseBtnDisplaying.value = hasMedia && !prompting
        collapsedPlayPauseBtnState.value = PlayPauseBtnState(hasMedia, playing, config?.playerButtonColor, config?.playerBackgroundColor)
        collapsedSwitchToLiveVisible.value = switchToLive
        expandedPlaybackCtrlDisplaying.value = hasMedia
        expandedSeekBackwardBtnEnabled.value = canSeek
        expandedStopBtnEnabled.value = player.isStarted
        // The expanded button always gets null colors, so update never sets its colors.
        expandedPlayPauseBtnState.value = PlayPauseBtnState(hasMedia, playing)
        expandedSeekForwardBtnEnabled.value = canSeek
        expandedSwitchToLiveDisplaying.value = switchToLive
        seekBarPanelDisplaying.value = player.stream != null
    }

    companion object {
        const val SEEK_STEP_SEC = 15L
    }
}
