package com.calravel.pma.feature.player.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.nowplaying.view.NowPlayingSmallView
import com.calravel.pma.feature.player.presenter.PlayerControlViewModel

/**
 * Observers last as long as owner. Calling this again for the same owner adds a second set of
 * observers, while click listeners are just replaced.
 */
fun bindViewModel(owner: LifecycleOwner, vm: PlayerControlViewModel, v: PlayerControl) {

    vm.displaying.observe(owner) {
        v.setDisplaying(it)
    }
    vm.showBufferProgressAnimated.observe(owner) {
        v.showBufferProgressAnimated(it)
    }
    vm.showLoadingIndicator.observe(owner) {
        v.showLoadingIndicator(it)
    }
    vm.showLoadingIndeterminate.observe(owner) {
        v.showLoadingIndeterminate(it)
    }

    // Collapsed Playback Controls
    vm.collapsedPlayPauseBtnDisplaying.observe(owner) {
        v.displayCollapsedPlaybackControls(it)
    }
    // Null fields in the state mean "leave as is", so one state can update only enabled, playing
    // or a color without resetting the others.
    vm.collapsedPlayPauseBtnState.observe(owner) { state ->
        state.enabled?.let { v.setCollapsedPlayPauseButtonEnabled(it) }
        state.playing?.let { v.setCollapsedPlayPauseButtonPlaying(it) }
        state.fgColor?.let { v.collapsed.playPause.setColorFilter(it) }
        state.bgColor?.let { v.collapsed.playPauseContainer.setBackgroundColor(it) }
    }
    vm.collapsedSwitchToLiveVisible.observe(owner) {
        v.setCollapsedSwitchToLiveVisible(it)
    }

    v.collapsed.playPause.setOnClickListener {
        vm.onUserClickCollapsedPlayPause()
    }
    v.collapsed.switchToLive.setOnClickListener {
        vm.onUserClickCollapsedSwitchToLive()
    }

    // Prompt Panel
    vm.promptPanel.observe(owner) { type ->
        setPromptType(v, type)
    }
    vm.promptPlayBtnColor.observe(owner) {
        v.promptBinding.promptPlayButton.setColorFilter(it)
    }

    v.promptBinding.cancel.setOnClickListener {
        vm.onUserClickPromptPanelClose()
    }

    // Expanded Playback Controls
    vm.expandedPlaybackCtrlDisplaying.observe(owner) {
        v.displayExpandedPlaybackControls(it)
    }
    vm.expandedSeekBackwardBtnEnabled.observe(owner) {
        v.setSeekBackwardButtonEnabled(it)
    }
    vm.expandedStopBtnEnabled.observe(owner) {
        v.setExpandedStopButtonEnabled(it)
    }
    // Same rule as the collapsed state: a null field keeps the button's current value.
    vm.expandedPlayPauseBtnState.observe(owner) { state ->
        state.enabled?.let { v.setExpandedPlayPauseButtonEnabled(it) }
        state.playing?.let { v.setExpandedPlayPauseButtonPlaying(it) }
    }
    vm.expandedSeekForwardBtnEnabled.observe(owner) {
        v.setSeekForwardButtonEnabled(it)
    }
    vm.expandedSwitchToLiveDisplaying.observe(owner) {
        v.setExpandedSwitchToLiveDisplaying(it)
    }

    v.expanded.playPause.setOnClickListener {
        vm.unUseClickExpandedPlayPause()
    }
    v.expanded.stop.setOnClickListener {
        vm.onUserClickExpandedStop()
    }
    v.expanded.next.setOnClickListener {
        vm.onUserClickExpandedForward()
    }
    v.expanded.prev.setOnClickListener {
        vm.onUserClickExpandedBackward()
    }
    v.expanded.switchToLive.setOnClickListener {
        vm.onUserClickExpandedSwitchToLive()
    }

    // Seek Bar
    vm.seekBarPanelDisplaying.observe(owner) {
        v.displaySeekBarPanel(it)
    }
}

/**
 * LIVE is matched with `is` because it carries channelName. NONE and ON_DEMAND are compared as
 * single values.
 */
private fun setPromptType(v: PlayerControl, type: PlayerControlViewModel.PromptType) {
    when (type) {
        PlayerControlViewModel.PromptType.NONE -> {
            // NONE only hides the panel. The play button keeps its last listener.
            v.promptBinding.promptPanel.visibility = View.GONE
        }
        is PlayerControlViewModel.PromptType.LIVE -> {
            showCollapsedPanelWithPromptForLive(v, type.channelName)
        }
        PlayerControlViewModel.PromptType.ON_DEMAND -> {
            showCollapsedPanelWithPromptForOnDemand(v)
        }
    }
}

private fun showCollapsedPanelWithPromptForOnDemand(v: PlayerControl) {
    // Each ON_DEMAND prompt replaces the play button's listener. The enqueued segment is read on
    // click, not when the prompt is shown.
    v.promptBinding.promptPlayButton.setOnClickListener {
        App.getAudioService()
            .playOnDemand(PlayerControlHelper.Enqueuer.enqueuedSegment, null, true)
        // The panel is hidden here directly, without waiting for the view model to emit NONE.
        v.promptBinding.promptPanel.visibility = View.GONE
    }
    v.promptBinding.promptMessage.setText(R.string.press_play_to_start_on_demand)
    v.promptBinding.promptTitle.setText(R.string.nowplaying_ondemand_title)
    v.promptBinding.promptPanel.visibility = View.VISIBLE
}

private fun showCollapsedPanelWithPromptForLive(v: PlayerControl, channelName: String) {
    // This replaces any listener set by an earlier prompt, so the button always acts on the latest
    // prompt type.
    v.promptBinding.promptPlayButton.setOnClickListener {
        PlayerControlHelper.playStationForQueue()
        v.promptBinding.promptPanel.visibility = View.GONE
    }
    val message = v.resources.getString(R.string.press_play_to_start_live, channelName)
    v.promptBinding.promptMessage.text = message
    v.promptBinding.promptTitle.text = NowPlayingSmallView.getOnAirTitle()
    v.promptBinding.promptPanel.visibility = View.VISIBLE
}
