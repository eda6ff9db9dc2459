package com.calravel.pma.feature.player.view

import com.calravel.App
import com.calravel.rbm.data.Segment

object PlayerControlHelper {

    /** Plays the live screen's selected station; nothing when none is selected. */
    @JvmStatic
    fun playStationForQueue() {
        val station = App.ctx()!!.model().liveSelectedStation ?: return
        App.getAudioService().play(station)
    }

    /** The audio a page offers to play on demand, until another page replaces it. */
    object Enqueuer {
        private var segment: Segment? = null

        @JvmStatic
        val enqueuedSegment: Segment?
            get() = segment

        @JvmStatic
        fun setEnqueuedSegment(segment: Segment?) {
            this.segment = segment
        }
    }
}
