package com.calravel.pma.feature.player.view

import android.os.Bundle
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
import java.util.Locale

/**
 * The seek bar of the expanded player, a child of PlayerControlFragment: its view model comes from
 * the parent's (Hilt) factory. It follows the player while its view exists.
 */
class SeekBarFragment : Fragment() {

    private var vb: FragmentSeekBarBinding? = null
    private lateinit var vm: SeekBarViewModel

    /** While the user drags, the player's positions do not move the thumb. */
    private var tracking = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSeekBarBinding.inflate(inflater, container, false).also { vb = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vb = this.vb!!
        vm = ViewModelProvider(requireParentFragment()).get(SeekBarViewModel::class.java)
        val owner = viewLifecycleOwner

        vm.seekBarState.observe(owner) { state ->
            val enabled = state != SeekBarViewModel.SEEK_BAR_STATE_DISABLED
            vb.seekBar.isEnabled = enabled && CanSeekCurrentLiveContentUseCase().invoke(Unit)
            val textVisibility = if (enabled) View.VISIBLE else View.INVISIBLE
            vb.leftText.visibility = textVisibility
            vb.rightText.visibility = textVisibility
        }
        vm.seekCurrentPos.observe(owner) {
            if (!tracking) vb.seekBar.progress = it.toInt()
        }
        vm.seekMaxPos.observe(owner) {
            vb.seekBar.max = it.toInt()
        }
        vm.seekAvailablePos.observe(owner) {
            vb.seekBar.secondaryProgress = it.toInt()
        }
        vm.leftText.observe(owner) {
            vb.leftText.text = if (it < 0) "" else formatTime(it)
        }
        vm.rightText.observe(owner) {
            vb.rightText.text = formatTime(it)
        }
        vm.seekTextColor.observe(owner) { color ->
            if (color != null) {
                vb.leftText.setTextColor(color)
                vb.rightText.setTextColor(color)
            }
        }

        vb.seekBar.isEnabled = false
        vb.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tracking = false
                App.getAudioService().seekTo(seekBar.progress.toLong())
            }
        })

        vm.startListen()
    }

    override fun onDestroyView() {
        vm.stopListen()
        vb = null
        super.onDestroyView()
    }

    companion object {

        /** Seconds as m:ss or h:mm:ss; negative values (time left) get a minus sign. */
        @JvmStatic
        fun formatTime(seconds: Long): String {
            val sign = if (seconds < 0) "-" else ""
            val s = Math.abs(seconds)
            val h = s / 3600
            val m = s % 3600 / 60
            val sec = s % 60
            return if (h > 0) {
                String.format(Locale.US, "%s%d:%02d:%02d", sign, h, m, sec)
            } else {
                String.format(Locale.US, "%s%d:%02d", sign, m, sec)
            }
        }
    }
}
