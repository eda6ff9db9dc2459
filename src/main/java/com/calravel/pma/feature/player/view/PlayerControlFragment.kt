package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.calravel.R
import com.calravel.pma.feature.player.presenter.PlayerControlViewModel
import com.calravel.pra.player.cast.CastHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlayerControlFragment : Hilt_PlayerControlFragment() {

    /**
     * Scoped to the activity, so it outlives this fragment's view.
     */
    private val vm: PlayerControlViewModel by activityViewModels()

    /**
     * Null while no view exists, so collapse does nothing then.
     */
    private val playerControl: PlayerControl?
        get() = view as PlayerControl?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PlayerControl(inflater.context, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val control = view as PlayerControl

        bindViewModel(this, vm, control)

        // replace, unlike add, keeps one SeekBarFragment in the seek container when the view is
        // recreated.
        childFragmentManager.beginTransaction()
            .replace(control.expanded.seek.id, SeekBarFragment(), "SeekBarFragment")
            .commit()
    }

    override fun onStart() {
        super.onStart()

        vm.onViewLifecycleStart()

        if(CastHelper.isEnabled(context)) {
            // Runs on every start and assumes the view exists, which holds from onViewCreated
            // until onDestroyView.
            val button = playerControl!!.expanded.root.findViewById<MediaRouteButton>(R.id.media_route_button)
            CastButtonFactory.setUpMediaRouteButton(context!!, button)
        }
    }

    override fun onStop() {
        super.onStop()

        vm.onViewLifecycleStop()
    }

    @JvmOverloads
    fun collapse(animated: Boolean = true) {
        playerControl?.collapse(animated)
    }

    @Suppress("unused")
    private fun setupExperimentalUi() {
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

        @JvmStatic
        fun find(fragment: Fragment): PlayerControlFragment? {
            // Searches this fragment's children first, then its siblings; null when neither holds
            // one.
            return findInside(fragment) ?: findOutside(fragment)
        }

        private fun findInside(fragment: Fragment): PlayerControlFragment? {
            return fragment.childFragmentManager.fragments
                .filterIsInstance<PlayerControlFragment>()
                .firstOrNull()
        }

        private fun findOutside(fragment: Fragment): PlayerControlFragment? {
            return fragment.parentFragmentManager.fragments
                .filterIsInstance<PlayerControlFragment>()
                .firstOrNull()
        }
    }
}
