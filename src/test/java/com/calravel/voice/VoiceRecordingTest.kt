/*
 * Robolectric tests of VoiceRecordingFragment, opened through the app's router inside
 * MainActivity. open builds a fresh activity with the microphone feature on or off and waits for
 * the fragment. answer replies to the RECORD_AUDIO request and waits for the toast that follows.
 * The send button's state is read from its label colour, and sent unwraps the intent carried
 * inside the started activity's EXTRA_INTENT, so null means nothing was sent.
 */
package com.calravel.voice

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.calravel.App
import com.calravel.R
import com.calravel.idleUntil
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.voicerecording.presenter.VoiceRecordingViewModel
import com.calravel.pma.feature.voicerecording.view.VoiceRecordingFragment
import com.calravel.rbm.stub.RbmStubServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VoiceRecordingTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var activity: MainActivity
    private lateinit var fragment: VoiceRecordingFragment

    private fun open(args: Bundle, mic: Boolean = true) {
        // FileProvider keeps the first test's files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Set before the activity is built, so the fragment sees the chosen microphone state when
        // it opens.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, mic)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        App.ctx().navigation.router.navigate(VoiceRecordingFragment::class.java, args)
        idleUntil { activity.supportFragmentManager.fragments.any { it is VoiceRecordingFragment } }
        fragment = activity.supportFragmentManager.fragments.first { it is VoiceRecordingFragment } as VoiceRecordingFragment
    }

    private fun answer(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // The fragment must ask for RECORD_AUDIO alone.
        assertArrayEquals(arrayOf(RECORD_AUDIO), request.requestedPermissions)
        // Granting in the shadow application first makes later permission checks agree with the
        // result delivered next.
        if (granted) shadowOf(app).grantPermissions(RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        // Both outcomes end in a toast, so its appearance marks the answer as handled.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
    }

    private fun <T : View> view(id: Int) = fragment.requireView().findViewById<T>(id)
    private fun click(id: Int) { view<View>(id).performClick(); idleUntil { true } }
    private fun text(id: Int) = view<View>(id).findViewById<TextView>(R.id.text)
    /**
     * Send counts as enabled only when its label has the primary text colour.
     */
    private fun enabled() = text(R.id.send).currentTextColor == app.getColor(R.color.voicerecording__textPrimary)
    private fun sent() = shadowOf(activity).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)

    @Test
    fun recordReplayAndSend() {
        open(bundleOf(VoiceRecordingFragment.ARG_TITLE to "Talk to us", VoiceRecordingFragment.ARG_SUBTITLE to "Your story",
            VoiceRecordingFragment.ARG_RECEIVER to "host@vpr.example"))
        val player = App.getAudioService()
        // The live station arrives asynchronously, so the test waits for it and then gives its
        // stream a duration so that playing it can succeed.
        idleUntil { app.model().liveSelectedStation != null }
        val station = app.model().liveSelectedStation!!
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.streamUrl), MediaInfo(100000, 0))
        assertEquals("Talk to us", activity.supportActionBar!!.title)
        assertEquals("Your story", view<TextView>(R.id.text).text)
        val vm = ViewModelProvider(fragment).get(VoiceRecordingViewModel::class.java)
        // Reflection checks that the view model's private context is the application itself, not
        // the activity.
        assertSame(app, VoiceRecordingViewModel::class.java.getDeclaredField("context").apply { isAccessible = true }.get(vm))

        answer(granted = true)
        assertEquals("Found.", ShadowToast.getTextOfLatestToast())
        player.play(station)
        assertTrue(idleUntil { player.isPlaying })

        // Starting a recording must stop playback, relabel the button, and disable send; stopping
        // the recording re-enables send.
        click(R.id.recIv)
        assertEquals("Stop recording", view<View>(R.id.recIv).contentDescription)
        assertFalse(player.isPlaying)
        assertFalse(enabled())
        click(R.id.recIv)
        assertTrue(enabled())

        // The recording is expected at voice/record.m4a under filesDir; a 1000 ms duration lets
        // the shadow player prepare it for replay.
        val record = java.io.File(app.filesDir, "voice/record.m4a")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.absolutePath), MediaInfo(1000, 0))
        // Replay toggles its label between Stop and Replay, and send stays disabled while it
        // plays.
        click(R.id.replay)
        assertEquals("Stop", text(R.id.replay).text)
        assertFalse(enabled())
        click(R.id.replay)
        assertEquals("Replay", text(R.id.replay).text)

        click(R.id.send)
        // The mail must carry the receiver argument, the subtitle as its text, and the recording
        // as a content URI from the app's file provider that the resolver can open.
        val mail = sent()!!
        assertArrayEquals(arrayOf("host@vpr.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Your story", mail.getCharSequenceExtra(Intent.EXTRA_TEXT))
        val uri = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.publicmediaapps.montanapbs.fileprovider", uri.authority)
        assertNotNull(app.contentResolver.openInputStream(uri))
    }

    @Test
    fun defaultTitleAndReceiverAndSendWithoutRecording() {
        // Granted up front, so opening needs no permission answer.
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        open(Bundle())
        assertEquals("Voice message", activity.supportActionBar!!.title)
        // Sending before anything has been recorded must start nothing.
        click(R.id.send)
        assertNull(sent())
        click(R.id.recIv)
        click(R.id.recIv)
        click(R.id.send)
        // Without a receiver argument, the default address is used.
        assertArrayEquals(arrayOf("voice@example.org"), sent()!!.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // a recreated view does not open the chooser again
        activity.supportFragmentManager.run { beginTransaction().detach(fragment).commitNow(); beginTransaction().attach(fragment).commitNow() }
        assertNull(sent())
    }

    @Test
    fun permissionDeniedOrNoMicrophoneToasts() {
        open(Bundle())
        answer(granted = false)
        assertEquals(app.getString(R.string.voice_recording_view_permission_error), ShadowToast.getTextOfLatestToast())

        // Without a microphone, the toast appears as soon as the fragment opens, with no
        // permission answer involved.
        open(Bundle(), mic = false)
        assertEquals(app.getString(R.string.voice_recording_view_microphone_not_exist), ShadowToast.getTextOfLatestToast())
    }
}
