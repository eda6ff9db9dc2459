/*
 * Robolectric tests of the PlayerControl view held by the main_player fragment; its buttons drive
 * the app's audio service and the view mirrors that service's state. Before each test, every
 * stream URL in the stub stations data and the on-demand AUDIO URL get a duration in
 * ShadowMediaPlayer, and the enqueued segment is cleared. idle advances the main looper's clock,
 * so playback positions move only while a test idles.
 */
package com.calravel.pma.feature.player

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.calravel.App
import com.calravel.R
import com.calravel.idleUntil
import com.calravel.player.SbtPlayer
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.player.view.PlayerControl
import com.calravel.pma.feature.player.view.PlayerControlHelper.Enqueuer
import com.calravel.pra.player.cast.CastHelper
import com.calravel.rbm.data.Segment
import com.calravel.rbm.stub.RbmStubServer
import com.calravel.texts
import com.google.android.gms.cast.framework.CastButtonFactory
import androidx.mediarouter.app.MediaRouteButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    companion object {
        const val AUDIO = "https://audio.example/jazz/0501.mp3"
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    /**
     * A getter, so each use asks App for the current service instead of holding a reference from
     * an earlier test.
     */
    private val player get() = App.getAudioService()
    /**
     * Set by start, which every test calls before using it.
     */
    private lateinit var v: PlayerControl
    private val segment = Segment().apply { audioUrl = AUDIO }

    @Before fun media() {
        val urls = Regex("\"streamUrl\":\"([^\"]+)").findAll(File("stubs/rbm/data/stations.json").readText()).map { it.groupValues[1] }
        (urls + AUDIO).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(200_000, 0)) }
        // The enqueued segment is static state that one test sets, so every test begins without
        // it.
        Enqueuer.setEnqueuedSegment(null)
    }

    private fun start(): List<String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        v = activity.supportFragmentManager.findFragmentById(R.id.main_player)!!.view as PlayerControl
        idleUntil { v.promptBinding.promptPanel.isShown }
        return texts(v)
    }

    /**
     * idle(0) runs only the tasks already due, so the clock, and with it the playback position,
     * stays put.
     */
    private fun click(b: View) { b.performClick(); idle(0) }
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    @Test fun panelFollowsLiveAndOnDemandPlaybackAndItsButtonsAct() {
        assertTrue(start().contains("Press play to listen to Valley Public Radio live"))
        // Without the cast shadows used in the last test, the cast button stays hidden.
        assertEquals(View.GONE, v.expanded.mediaRouteButton.visibility)
        assertEquals(Color.parseColor("#1B3A5C"), (v.collapsed.playPauseContainer.background as ColorDrawable).color)
        click(v.promptBinding.cancel)
        assertFalse(v.promptBinding.promptPanel.isShown)
        click(v.collapsed.playPause)
        // Playing from the collapsed bar starts live mode on the station the prompt named.
        assertTrue(player.isPlaying && player.isLiveMode && player.station!!.name == "Valley Public Radio")
        click(v.collapsed.playPause)
        assertFalse(player.isPlaying)
        click(v.collapsed.expand)
        click(v.expanded.playPause)
        assertTrue(player.isPlaying)
        click(v.expanded.stop)
        // Stop must both end playback and disable itself.
        assertFalse(player.isStarted || v.expanded.stop.isEnabled)

        player.playOnDemand(segment, null, true)
        idle(30)
        assertTrue(v.collapsed.switchToLive.isShown && v.expanded.next.isEnabled)
        // Trace: after 30 seconds, next moves the position from 30 to 45 and prev brings it back
        // to 30, a 15-second step each way.
        click(v.expanded.next)
        assertEquals(45, player.position)
        click(v.expanded.prev)
        assertEquals(30, player.position)
        click(v.expanded.switchToLive)
        assertTrue(player.isLiveMode && player.isPlaying && !v.collapsed.switchToLive.isShown)
    }

    @Test fun onDemandPromptPlaysTheEnqueuedSegment() {
        // Set before start, so the prompt offers this segment instead of the live stream.
        Enqueuer.setEnqueuedSegment(segment)
        assertTrue(start().contains("Press play to listen to this story"))
        click(v.promptBinding.promptPlayButton)
        // === checks that the player received this very instance.
        assertTrue(player.segment === segment && player.isPlaying && !v.promptBinding.promptPanel.isShown)
    }

    @Test fun failedStreamLeavesPlayOnTheCollapsedBar() {
        start()
        // The exception makes opening the station's stream throw, so the player must fall back to
        // IDLE with play still on offer.
        ShadowMediaPlayer.addException(DataSource.toDataSource(player.station!!.streamUrl), IOException("gone"))
        click(v.promptBinding.promptPlayButton)
        assertTrue(player.playbackState == SbtPlayer.PlaybackState.IDLE && v.collapsed.playPause.isShown)
    }

    @Test fun recreatedViewAloneFollowsTheModel() {
        start()
        val old = v
        val fm = (v.context as MainActivity).supportFragmentManager
        val fragment = fm.findFragmentById(R.id.main_player)!!
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        v = fragment.view as PlayerControl
        click(v.promptBinding.cancel)
        // The old view is checked by visibility rather than isShown, because a detached view is
        // never shown; its prompt must stay VISIBLE, which proves that only the new view follows
        // the model.
        assertTrue(old !== v && !v.promptBinding.promptPanel.isShown && old.promptBinding.promptPanel.visibility == View.VISIBLE)
    }

    @Test fun seekBarFollowsPositionAndDuration() {
        start()
        click(v.collapsed.expand)
        val bar = v.expanded.seek.findViewById<SeekBar>(R.id.seek_bar)
        fun text(id: Int) = v.expanded.seek.findViewById<TextView>(id).text.toString()
        player.playOnDemand(segment, null, true)
        idle(10)
        // Ten seconds in, the bar is enabled and at 9 or 10, which allows one second of slack.
        assertTrue(bar.isEnabled && bar.progress in 9..10)
        // Calls the listener as a user drag to 30 seconds, with fromUser set to true.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 30, true)
        idle(0)
        // Worked example: max is 200 from the media duration, the left text is 00:30, and the
        // right text is -02:50 because 200 - 30 = 170 seconds.
        assertEquals(listOf(200, 30, "00:30", "-02:50"), listOf(bar.max, bar.progress, text(R.id.left_text), text(R.id.right_text)))
        // Another 200 seconds runs past the end, after which the bar must be disabled and reset.
        idle(200)
        assertEquals(listOf(false, 0), listOf(bar.isEnabled, bar.progress))
        player.play()
        idle(10)
        assertTrue(bar.isEnabled && bar.progress in 9..10)
        // Stop resets the bar at once, without any idling.
        player.stop()
        assertEquals(listOf(false, 0), listOf(bar.isEnabled, bar.progress))
        player.play()
        idle(5)
        assertTrue(bar.progress in 4..5)

        // live: no time left; HLS pins the bar full and cannot seek
        player.play(App.ctx()!!.model().stations.first { it.id == 101 })
        idle(5)
        assertEquals(listOf(true, "", "00:00"), listOf(bar.isEnabled, text(R.id.left_text), text(R.id.right_text)))
        player.play(App.ctx()!!.model().stations.first { it.id == 102 })
        idle(5)
        assertEquals(listOf(false, 1, 1, false), listOf(bar.isEnabled, bar.max, bar.progress, v.expanded.next.isEnabled))
    }

    /**
     * A shadow that replaces the static isEnabled, so cast always reports enabled whatever the
     * context.
     */
    @Implements(CastHelper::class)
    class CastOn {
        companion object { @JvmStatic @Implementation fun isEnabled(c: Context?) = true }
    }

    /**
     * A shadow that records the button passed to setUpMediaRouteButton instead of setting it up;
     * the static field outlives each test, so only the cast test reads it.
     */
    @Implements(CastButtonFactory::class)
    class FactorySpy {
        companion object {
            var button: MediaRouteButton? = null
            @JvmStatic @Implementation fun setUpMediaRouteButton(c: Context, b: MediaRouteButton) { button = b }
        }
    }

    /**
     * Robolectric applies shadows to non-framework classes only in instrumented packages, so both
     * shadowed classes' packages are listed here.
     */
    @Test @Config(shadows = [CastOn::class, FactorySpy::class], instrumentedPackages = ["com.calravel.pra.player.cast", "com.google.android.gms.cast.framework"])
    fun castButtonSetUpWhenEnabled() {
        start()
        assertTrue(v.expanded.mediaRouteButton.visibility == View.VISIBLE && FactorySpy.button === v.expanded.mediaRouteButton)
    }
}
