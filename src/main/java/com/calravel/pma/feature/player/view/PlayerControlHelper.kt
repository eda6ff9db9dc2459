/*
 * Static helpers shared by the player controls. One starts the live selected station on the audio
 * service, and Enqueuer holds a single segment that only its setter can change.
 */
package com.calravel.pma.feature.player.view

import com.calravel.App
import com.calravel.rbm.data.Segment

object PlayerControlHelper {

    /** Plays the live screen's selected station, if any. */
    @JvmStatic
    fun playStationForQueue() {
        // Does nothing when no live station is selected; the !! throws if App.ctx() returns null.
        App.ctx()!!.model().liveSelectedStation?.let { App.getAudioService().play(it) }
    }

    /** The audio a page offers to play on demand, until another page replaces it. */
    object Enqueuer {
        @JvmStatic
        var enqueuedSegment: Segment? = null
            private set

        @JvmStatic
        fun setEnqueuedSegment(segment: Segment?) {
            enqueuedSegment = segment
        }
    }
}
