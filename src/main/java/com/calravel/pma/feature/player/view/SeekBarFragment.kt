/*
 * Shows a seek bar with elapsed and remaining time labels, fed by LiveData from a SeekBarViewModel
 * shared with the parent fragment. Observers use the view's lifecycle, and vm.startListen at view
 * creation pairs with vm.stopListen when the view is destroyed. Dragging the thumb sends each new
 * position straight to the audio service.
 */
package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calravel.App
import com.calravel.databinding.FragmentSeekBarBinding
import com.calravel.pma.feature.player.interactor.CanSeekCurrentLiveContentUseCase
import com.calravel.pma.feature.player.presenter.SeekBarViewModel

/** Its view model comes from the parent's (Hilt) factory. */
class SeekBarFragment : Fragment() {

    private lateinit var vm: SeekBarViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSeekBarBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vb = FragmentSeekBarBinding.bind(view)
        // Scoped to the parent fragment, so the parent and this fragment get the same instance.
        vm = ViewModelProvider(requireParentFragment()).get(SeekBarViewModel::class.java)
        val owner = viewLifecycleOwner
        vm.seekBarState.observe(owner) { state ->
            val enabled = state != SeekBarViewModel.SEEK_BAR_STATE_DISABLED
            // Even when the state allows seeking, the bar stays disabled unless the current live
            // content can be seeked.
            vb.seekBar.isEnabled = enabled && CanSeekCurrentLiveContentUseCase().invoke(Unit)
            // INVISIBLE keeps the labels' space, so the bar does not shift when they hide.
            vb.leftText.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
            vb.rightText.visibility = vb.leftText.visibility
        }
        // While the user drags, the player's positions do not move the thumb.
        vm.seekCurrentPos.observe(owner) { if (!vb.seekBar.isPressed) vb.seekBar.progress = it.toInt() }
        vm.seekMaxPos.observe(owner) { vb.seekBar.max = it.toInt() }
        vm.seekAvailablePos.observe(owner) { vb.seekBar.secondaryProgress = it.toInt() }
        // A negative left value clears the label instead of formatting it.
        vm.leftText.observe(owner) { vb.leftText.text = if (it < 0) "" else formatTime(it) }
        // For example, -75 shows as -01:15, since formatElapsedTime formats 75 seconds as 01:15.
        vm.rightText.observe(owner) { vb.rightText.text = formatTime(it) }
        vm.seekTextColor.observe(owner) { color ->
            color?.let { vb.leftText.setTextColor(it); vb.rightText.setTextColor(it) }
        }
        vb.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Every progress step during a drag issues a seek, not only the final release;
                // progress set by observers has fromUser false and sends nothing.
                if (fromUser) App.getAudioService().seekTo(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        vm.startListen()
    }

    override fun onDestroyView() {
        vm.stopListen()
        super.onDestroyView()
    }

    /** Negative seconds (time left) get a minus sign. */
    private fun formatTime(seconds: Long) = (if (seconds < 0) "-" else "") + DateUtils.formatElapsedTime(Math.abs(seconds))
}
