package com.calravel.pma.feature.player.view

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.calravel.R
import com.calravel.databinding.PlayerControlCollapsedBinding
import com.calravel.databinding.PlayerControlExpandedBinding
import com.calravel.databinding.PlayerControlPromptBinding
import com.calravel.pra.player.cast.CastHelper

/**
 * The player panel: the prompt panel, the collapsed bar and, below it, the expanded controls
 * (shown while expanded).
 */
class PlayerControl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val promptBinding: PlayerControlPromptBinding
    val collapsed: PlayerControlCollapsedBinding
    val expanded: PlayerControlExpandedBinding

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        promptBinding = PlayerControlPromptBinding.inflate(inflater, this, true)
        collapsed = PlayerControlCollapsedBinding.inflate(inflater, this, true)
        expanded = PlayerControlExpandedBinding.inflate(inflater, this, true)

        collapsed.expand.setOnClickListener { if (isExpanded) collapse(true) else expand(true) }
        expanded.collapse.setOnClickListener { collapse(true) }
        expanded.mediaRouteButton.visibility = shownIf(CastHelper.isEnabled(context))
        collapse(false)
    }

    fun expand(animated: Boolean) {
        setExpanded(true, animated)
    }

    fun collapse(animated: Boolean) {
        setExpanded(false, animated)
    }

    private fun setExpanded(expand: Boolean, animated: Boolean) {
        if (animated) {
            TransitionManager.beginDelayedTransition(this)
        }
        isExpanded = expand
        expanded.root.visibility = shownIf(expand)
        collapsed.expand.setImageResource(
            if (expand) android.R.drawable.arrow_down_float else android.R.drawable.arrow_up_float
        )
        collapsed.expand.contentDescription = resources.getString(
            if (expand) R.string.player_collapse else R.string.player_expand
        )
    }

    fun setDisplaying(displaying: Boolean) {
        visibility = shownIf(displaying)
    }

    /** The collapsed bar's loading line runs while the player is getting ready to play. */
    fun showBufferProgressAnimated(animated: Boolean) {
        collapsed.loading.isIndeterminate = animated
    }

    fun showLoadingIndicator(show: Boolean) {
        collapsed.loading.visibility = shownIf(show)
    }

    fun showLoadingIndeterminate(show: Boolean) {
        expanded.loading.visibility = shownIf(show)
    }

    fun displayCollapsedPlaybackControls(display: Boolean) {
        collapsed.playPauseContainer.visibility = shownIf(display)
    }

    fun setCollapsedPlayPauseButtonEnabled(enabled: Boolean) {
        setButtonEnabled(collapsed.playPause, enabled)
    }

    fun setCollapsedPlayPauseButtonPlaying(playing: Boolean) {
        setPlayPauseImage(collapsed.playPause, playing)
    }

    fun setCollapsedSwitchToLiveVisible(show: Boolean) {
        collapsed.switchToLive.visibility = shownIf(show)
    }

    fun displayExpandedPlaybackControls(display: Boolean) {
        expanded.controls.visibility = shownIf(display)
    }

    fun setSeekBackwardButtonEnabled(enabled: Boolean) {
        setButtonEnabled(expanded.prev, enabled)
    }

    fun setSeekForwardButtonEnabled(enabled: Boolean) {
        setButtonEnabled(expanded.next, enabled)
    }

    fun setExpandedStopButtonEnabled(enabled: Boolean) {
        setButtonEnabled(expanded.stop, enabled)
    }

    fun setExpandedPlayPauseButtonEnabled(enabled: Boolean) {
        setButtonEnabled(expanded.playPause, enabled)
    }

    fun setExpandedPlayPauseButtonPlaying(playing: Boolean) {
        setPlayPauseImage(expanded.playPause, playing)
    }

    fun setExpandedSwitchToLiveDisplaying(display: Boolean) {
        expanded.switchToLive.visibility = shownIf(display)
    }

    fun displaySeekBarPanel(display: Boolean) {
        expanded.seek.visibility = shownIf(display)
    }

    private fun setButtonEnabled(button: View, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    /** Playing shows the pause action, otherwise the play action. */
    private fun setPlayPauseImage(button: ImageButton, playing: Boolean) {
        button.setImageResource(
            if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        button.contentDescription = resources.getString(
            if (playing) R.string.player_pause else R.string.player_play
        )
    }

    private fun shownIf(show: Boolean): Int = if (show) View.VISIBLE else View.GONE

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
