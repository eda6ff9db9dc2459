/*
 * A vertical layout stacking the prompt, collapsed and expanded player bars, with one setter for
 * each view model output. The collapsed bar's expand button toggles the expanded bar with an
 * animated transition. The setters only change visibility, enabled state or icons, so all
 * decisions stay with the caller.
 */
package com.calravel.pma.feature.player.view

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.calravel.databinding.PlayerControlCollapsedBinding
import com.calravel.databinding.PlayerControlExpandedBinding
import com.calravel.databinding.PlayerControlPromptBinding
import com.calravel.pra.player.cast.CastHelper

class PlayerControl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)
    /**
     * With attachToRoot true, each root is added as a child at once, so this order is their
     * top-to-bottom order.
     */
    val promptBinding = PlayerControlPromptBinding.inflate(inflater, this, true)
    val collapsed = PlayerControlCollapsedBinding.inflate(inflater, this, true)
    val expanded = PlayerControlExpandedBinding.inflate(inflater, this, true)

    init {
        orientation = VERTICAL
        // Toggles by the expanded root's current visibility, so it stays correct after collapse is
        // called from outside.
        collapsed.expand.setOnClickListener { setExpanded(expanded.root.visibility != View.VISIBLE, true) }
        // The cast button shows only when CastHelper reports casting enabled for this context.
        expanded.mediaRouteButton.show(CastHelper.isEnabled(context))
        // Starts collapsed without animation, which also sets the arrow icon to match.
        collapse(false)
    }

    fun collapse(animated: Boolean) = setExpanded(false, animated)

    private fun setExpanded(expand: Boolean, animated: Boolean) {
        // Must run before the visibility change so the transition can capture the starting state.
        if (animated) TransitionManager.beginDelayedTransition(this)
        expanded.root.show(expand)
        collapsed.expand.setImageResource(if (expand) android.R.drawable.arrow_down_float else android.R.drawable.arrow_up_float)
    }

    fun setDisplaying(displaying: Boolean) = show(displaying)

    fun showBufferProgressAnimated(animated: Boolean) {
        // When animated, the collapsed progress bar runs indeterminately instead of showing a
        // fixed value.
        collapsed.loading.isIndeterminate = animated
    }

    fun showLoadingIndicator(show: Boolean) = collapsed.loading.show(show)

    fun showLoadingIndeterminate(show: Boolean) = expanded.loading.show(show)

    fun displayCollapsedPlaybackControls(display: Boolean) = collapsed.playPauseContainer.show(display)

    fun setCollapsedPlayPauseButtonEnabled(enabled: Boolean) {
        collapsed.playPause.isEnabled = enabled
    }

    fun setCollapsedPlayPauseButtonPlaying(playing: Boolean) = setPlayPauseImage(collapsed.playPause, playing)

    fun setCollapsedSwitchToLiveVisible(show: Boolean) = collapsed.switchToLive.show(show)

    fun displayExpandedPlaybackControls(display: Boolean) = expanded.controls.show(display)

    fun setSeekBackwardButtonEnabled(enabled: Boolean) {
        expanded.prev.isEnabled = enabled
    }

    fun setSeekForwardButtonEnabled(enabled: Boolean) {
        expanded.next.isEnabled = enabled
    }

    fun setExpandedStopButtonEnabled(enabled: Boolean) {
        expanded.stop.isEnabled = enabled
    }

    fun setExpandedPlayPauseButtonEnabled(enabled: Boolean) {
        expanded.playPause.isEnabled = enabled
    }

    fun setExpandedPlayPauseButtonPlaying(playing: Boolean) = setPlayPauseImage(expanded.playPause, playing)

    fun setExpandedSwitchToLiveDisplaying(display: Boolean) = expanded.switchToLive.show(display)

    fun displaySeekBarPanel(display: Boolean) = expanded.seek.show(display)

    /** Playing shows the pause action, otherwise the play action. */
    private fun setPlayPauseImage(button: ImageButton, playing: Boolean) =
        button.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)

    /**
     * Uses GONE rather than INVISIBLE, so hidden parts take no space and the layout shrinks.
     */
    private fun View.show(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }
}
