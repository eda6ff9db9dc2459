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
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The player panel's state, from the player and the selected station's configuration. The panel
 * follows the player only between onViewLifecycleStart and onViewLifecycleStop.
 */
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

    val promptPanel = MutableLiveData<PromptType>(PromptType.NONE)
    val promptPlayBtnColor = MutableLiveData<Int>()

    val expandedPlaybackCtrlDisplaying = MutableLiveData<Boolean>()
    val expandedSeekBackwardBtnEnabled = MutableLiveData<Boolean>()
    val expandedStopBtnEnabled = MutableLiveData<Boolean>()
    val expandedPlayPauseBtnState = MutableLiveData<PlayPauseBtnState>()
    val expandedSeekForwardBtnEnabled = MutableLiveData<Boolean>()
    val expandedSwitchToLiveDisplaying = MutableLiveData<Boolean>()

    val seekBarPanelDisplaying = MutableLiveData<Boolean>()

    private var buttonColor: Int? = null
    private var backgroundColor: Int? = null

    /** The segment or station whose prompt the user closed; its prompt stays closed. */
    private var dismissedPromptKey: Any? = null

    private val playerCallback = object : Player.Callback {

        override fun onPlayerStateChanged(state: SbtPlayer.PlaybackState, playWhenReady: Boolean) {
            if (player.isStarted) {
                promptPanel.value = PromptType.NONE
            }
            update()
        }

        override fun onError(error: SbtPlayerException) {
            update()
        }
    }

    init {
        // The selected station gives the button colours and the station a live prompt names.
        viewModelScope.launch {
            channelIdRepo.updates
                .map { id -> configRepo.getConfigurationForStation(id) }
                .collect { config ->
                    buttonColor = config.playerButtonColor
                    backgroundColor = config.playerBackgroundColor
                    config.playerButtonColor?.let { promptPlayBtnColor.value = it }
                    updatePrompt()
                    update()
                }
        }
        update()
    }

    fun onViewLifecycleStart() {
        updatePrompt()
        // The callback hears the current state at once, which updates everything.
        player.addCallback(playerCallback)
    }

    fun onViewLifecycleStop() {
        player.removeCallback(playerCallback)
    }

    fun onUserClickCollapsedPlayPause() = togglePlayPause()

    fun unUseClickExpandedPlayPause() = togglePlayPause()

    fun onUserClickCollapsedSwitchToLive() = PlayerControlHelper.playStationForQueue()

    fun onUserClickExpandedSwitchToLive() = PlayerControlHelper.playStationForQueue()

    fun onUserClickExpandedStop() = player.stop()

    fun onUserClickExpandedForward() = player.seekTo(player.position + SEEK_STEP_SEC)

    fun onUserClickExpandedBackward() = player.seekTo(player.position - SEEK_STEP_SEC)

    fun onUserClickPromptPanelClose() {
        dismissedPromptKey = promptKey()
        promptPanel.value = PromptType.NONE
        update()
    }

    override fun onCleared() {
        player.removeCallback(playerCallback)
    }

    private fun togglePlayPause() {
        when {
            player.isStarted && player.playWhenReady -> player.pause()
            player.stream != null -> player.play()
            else -> PlayerControlHelper.playStationForQueue()
        }
    }

    /** The enqueued segment comes first, then the live selected station. */
    private fun promptKey(): Any? {
        return PlayerControlHelper.Enqueuer.enqueuedSegment ?: model.liveSelectedStation
    }

    /** A prompt shows only while nothing plays, for what the user has not closed it. */
    private fun updatePrompt() {
        if (player.isStarted) return
        val key = promptKey()
        promptPanel.value = when {
            key == null || key == dismissedPromptKey -> PromptType.NONE
            PlayerControlHelper.Enqueuer.enqueuedSegment != null -> PromptType.ON_DEMAND
            else -> PromptType.LIVE(model.liveSelectedStation!!.name)
        }
        update()
    }

    private fun update() {
        val state = player.playbackState
        val started = player.isStarted
        val preparing = state == SbtPlayer.PlaybackState.PREPARING
        val playing = started && player.playWhenReady
        val liveStation = model.liveSelectedStation
        val hasMedia = player.stream != null || liveStation != null
        val prompting = promptPanel.value != PromptType.NONE
        val canSeek = state == SbtPlayer.PlaybackState.READY &&
            !CanSeekCurrentLiveContentUseCase.isPlayingHls(player)
        val switchToLive = !player.isLiveMode && player.segment != null && liveStation != null

        displaying.value = hasMedia || prompting
        showLoadingIndicator.value = preparing
        showLoadingIndeterminate.value = preparing
        showBufferProgressAnimated.value = preparing && player.playWhenReady

        collapsedPlayPauseBtnDisplaying.value = hasMedia && !prompting
        collapsedPlayPauseBtnState.value = PlayPauseBtnState(hasMedia, playing, buttonColor, backgroundColor)
        collapsedSwitchToLiveVisible.value = switchToLive

        expandedPlaybackCtrlDisplaying.value = hasMedia
        expandedSeekBackwardBtnEnabled.value = canSeek
        expandedStopBtnEnabled.value = started
        expandedPlayPauseBtnState.value = PlayPauseBtnState(enabled = hasMedia, playing = playing)
        expandedSeekForwardBtnEnabled.value = canSeek
        expandedSwitchToLiveDisplaying.value = switchToLive

        seekBarPanelDisplaying.value = player.stream != null
    }

    companion object {
        const val SEEK_STEP_SEC = 15L
    }
}
