/*
 * Hosts a PlayerControl view built in code and binds it to the activity-scoped
 * PlayerControlViewModel. LiveData values flow from the view model into view setters, and clicks
 * flow back as view model calls. onViewCreated binds the view model and embeds a SeekBarFragment
 * in the expanded seek slot. onStart and onStop forward lifecycle events, and onStart also
 * attaches the cast button when casting is enabled. The prompt panel is driven by PromptType, and
 * its play button is rewired each time a prompt is shown.
 */
package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.nowplaying.view.NowPlayingSmallView
import com.calravel.pma.feature.player.presenter.PlayerControlViewModel
import com.calravel.pra.player.cast.CastHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlayerControlFragment : Hilt_PlayerControlFragment() {

    /**
     * Scoped to the host activity, so other fragments in that activity share this instance and it
     * outlives view recreation.
     */
    private val vm: PlayerControlViewModel by activityViewModels()

    /**
     * Null before onCreateView and after the view is destroyed; a view of another type would throw
     * ClassCastException.
     */
    private val playerControl: PlayerControl?
        get() = view as PlayerControl?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No XML inflation and a null AttributeSet, so the view gets no layout attributes from a
        // parent.
        return PlayerControl(inflater.context, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val control = view as PlayerControl

        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and rebound on the next onViewCreated.
        bindViewModel(viewLifecycleOwner, vm, control)

        // replace leaves exactly one SeekBarFragment in the seek container, swapping out any one
        // left there earlier.
        childFragmentManager.beginTransaction()
            .replace(control.expanded.seek.id, SeekBarFragment(), "SeekBarFragment")
            .commit()
    }

    override fun onStart() {
        super.onStart()

        // Paired with onViewLifecycleStop in onStop, so the view model sees matching start and
        // stop calls.
        vm.onViewLifecycleStart()

        if(CastHelper.isEnabled(context)) {
            // The !! relies on onStart running after onViewCreated, while the view still exists.
            val button = playerControl!!.expanded.root.findViewById<MediaRouteButton>(R.id.media_route_button)
            CastButtonFactory.setUpMediaRouteButton(context!!, button)
        }
    }

    override fun onStop() {
        super.onStop()

        vm.onViewLifecycleStop()
    }

    /**
     * Java callers get both collapse() and collapse(boolean).
     */
    @JvmOverloads
    fun collapse(animated: Boolean = true) {
        // Does nothing when the fragment has no view.
        playerControl?.collapse(animated)
    }

    @Suppress("unused")
    private fun setupExperimentalUi() {
        // A generated id keeps the new container from clashing with ids in the layout; it is
        // inserted at index 1 of the expanded root.
        val id = View.generateViewId()

        val container = FragmentContainerView(requireContext()).apply {
            this.id = id
        }

        (view as PlayerControl).expanded.root.addView(container, 1)

        childFragmentManager.beginTransaction()
            .add(id, ExperimentalFragment::class.java, null, null)
            .commit()
    }

    companion object {

        /**
         * Searches the fragment's children first, then its siblings in the parent manager, and
         * returns the first PlayerControlFragment found.
         */
        @JvmStatic
        fun find(fragment: Fragment): PlayerControlFragment? {
            return findInside(fragment) ?: findOutside(fragment)
        }

        private fun findInside(fragment: Fragment): PlayerControlFragment? {
            return fragment.childFragmentManager.fragments
                .filterIsInstance<PlayerControlFragment>()
                .firstOrNull()
        }

        private fun findOutside(fragment: Fragment): PlayerControlFragment? {
            // parentFragmentManager throws IllegalStateException when the fragment is not
            // attached.
            return fragment.parentFragmentManager.fragments
                .filterIsInstance<PlayerControlFragment>()
                .firstOrNull()
        }
    }
}

/**
 * Binds once per view: each LiveData observer follows the owner's lifecycle, and each click
 * listener forwards to the matching view model handler.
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
    // Only non-null fields are applied, so a partial state changes just those properties and
    // leaves the rest as they were.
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
    // As with the collapsed button, null fields leave the current enabled or playing look
    // untouched.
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
        vm.onUserClickExpandedPlayPause()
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
 * LIVE carries a channel name and is matched with an is check; NONE only hides the panel.
 */
private fun setPromptType(v: PlayerControl, type: PlayerControlViewModel.PromptType) {
    when (type) {
        PlayerControlViewModel.PromptType.NONE -> {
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
    // Set again on each ON_DEMAND prompt, replacing the earlier listener; a tap plays the enqueued
    // segment on demand and then hides the panel.
    v.promptBinding.promptPlayButton.setOnClickListener {
        App.getAudioService()
            .playOnDemand(PlayerControlHelper.Enqueuer.enqueuedSegment, null, true)
        v.promptBinding.promptPanel.visibility = View.GONE
    }
    v.promptBinding.promptMessage.setText(R.string.press_play_to_start_on_demand)
    v.promptBinding.promptTitle.setText(R.string.nowplaying_ondemand_title)
    v.promptBinding.promptPanel.visibility = View.VISIBLE
}

private fun showCollapsedPanelWithPromptForLive(v: PlayerControl, channelName: String) {
    // Replaces any earlier listener, so a tap always starts the queued station and then hides the
    // panel.
    v.promptBinding.promptPlayButton.setOnClickListener {
        PlayerControlHelper.playStationForQueue()
        v.promptBinding.promptPanel.visibility = View.GONE
    }
    // The channel name is formatted into the press_play_to_start_live string resource.
    val message = v.resources.getString(R.string.press_play_to_start_live, channelName)
    v.promptBinding.promptMessage.text = message
    v.promptBinding.promptTitle.text = NowPlayingSmallView.getOnAirTitle()
    v.promptBinding.promptPanel.visibility = View.VISIBLE
}
