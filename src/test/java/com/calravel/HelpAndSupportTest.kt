/*
 * Robolectric tests of the help and support screen. Each test opens MainActivity against
 * RbmStubServer, navigates to HelpAndSupportFragment and reads the visible item texts. The first
 * test checks the full list and what each tap does: the emails, the call dialog with the
 * clipboard, and the screens it opens. The second test makes every boolean resource read false,
 * signs a user in and registers a dialer. It then checks the shortened list and the changed
 * actions.
 */
package com.calravel

import android.content.ClipboardManager
import android.content.Intent
import android.content.Intent.*
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import androidx.core.view.children
import com.calravel.activity.AboutActivity
import com.calravel.pma.feature.helpandsupport.view.HelpAndSupportFragment
import com.calravel.pma.feature.main.view.*
import com.calravel.rbm.stub.RbmStubServer
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers.setField

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HelpAndSupportTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    /**
     * Every test instance builds a new activity and waits until the app's initialization reports
     * ready, so station data is loaded before the model is used.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { idleUntil { App.ctx().initialization.ready.value == true } }
    private val model = App.ctx().model()
    /**
     * Only the first four entries sit in the settings group. Because list minus removes every
     * occurrence, all - flagged also drops the Tutorial and Help entries listed later.
     */
    private val flagged = listOf("Favorites", "Choose how your favorites are shown", "Notifications",
        "Topics you get notifications about", "Tutorial", "Help")
    private val all = listOf("Settings", "Account settings", "Your sign-in and registration") + flagged.take(4) +
        listOf("Email support", "General help", "Feature request", "Contact the station", "Email the station",
        "Send your comments to the station", "Call the station", "Talk to the station by phone",
        "Application information", "About", "Tutorial", "Help", "Privacy policy", "Terms of use")

    private fun open(): List<String> {
        App.ctx().navigation.router.navigate(HelpAndSupportFragment::class.java)
        shadowOf(getMainLooper()).idle()
        return texts(activity.findViewById(R.id.help_and_support_list))
    }

    private fun tap(text: String): Intent? {
        // Clicks the row whose first visible text equals the label. It then idles the looper so
        // the click's work runs before the started intent is read.
        activity.findViewById<ViewGroup>(R.id.help_and_support_list).children.first { texts(it)[0] == text }.performClick()
        shadowOf(getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * All intent parts are compared as one list, so a failure shows every difference at once. The
     * expected shape is one recipient in EXTRA_EMAIL, no CC or BCC, and the body read as a char
     * sequence.
     */
    private fun email(i: Intent?, to: String, subject: String, body: String) = assertEquals(
        listOf(ACTION_SENDTO, "mailto:", listOf(to), null, null, subject, body),
        with(i!!) { listOf(action, dataString, getStringArrayExtra(EXTRA_EMAIL)!!.toList(), getStringArrayExtra(EXTRA_CC),
            getStringArrayExtra(EXTRA_BCC), getStringExtra(EXTRA_SUBJECT), getCharSequenceExtra(EXTRA_TEXT).toString()) })

    @Test
    fun theScreenAndItsActions() {
        model.liveSelectedStation = model.getStation(104)
        assertEquals(all, open())
        assertEquals("Help & Support", activity.supportActionBar!!.title)

        // The subject contains the app version plus the release, manufacturer and model that
        // Robolectric reports. With nobody signed in, nothing comes between "from" and the colon.
        val device = "Public Media 4.5.45, Android ${Build.VERSION.RELEASE} ${Build.MANUFACTURER} ${Build.MODEL}"
        email(tap("General help"), "support@example.org", "Help request from : $device", "Please describe how we can help you:\n\n")
        assertEquals("Feature request from : $device", tap("Feature request")!!.getStringExtra(EXTRA_SUBJECT))
        email(tap("Email the station"), "listen@vpr.example", "Feedback from the Valley PBS app", "")

        // With no app registered for dialing, this tap shows a dialog and copies the number to the
        // clipboard instead of starting an activity.
        tap("Call the station")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("+1 406 555 0101", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        assertEquals(AboutActivity::class.java.name, tap("About")!!.component!!.className)
        assertEquals("$ACTION_VIEW https://example.org/privacy", tap("Privacy policy")!!.let { "${it.action} ${it.data}" })

        tap("Account settings")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_content) is AccountSettingsFragment)
    }

    @Test
    fun flagsCredentialsAndPhoneDecideTheItems() {
        // A Resources subclass that answers false to every getBoolean. It is set as mResources on
        // both the application base context and the activity, so feature flags read through either
        // context are off.
        val flagsOff = with(activity.resources) { object : Resources(assets, displayMetrics, configuration) {
            override fun getBoolean(id: Int) = false
        } }
        setField(App.ctx().baseContext, "mResources", flagsOff)
        setField(activity, "mResources", flagsOff)
        // A username stored in the registration preferences makes the help subject name the user.
        App.ctx().getSharedPreferences("registration", 0).edit().putString("username", "ann").commit()
        val dial = Intent(ACTION_DIAL, Uri.parse("tel:+1 406 555 0101"))
        // Once an ACTION_DIAL intent resolves, the call item starts the dialer directly instead of
        // showing the dialog.
        shadowOf(activity.packageManager).addResolveInfoForIntent(dial, ResolveInfo())

        assertEquals(all - flagged, open())
        assertTrue(tap("General help")!!.getStringExtra(EXTRA_SUBJECT)!!.startsWith("Help request from ann: "))
        assertEquals(dial.toUri(0), tap("Call the station")!!.toUri(0))

        // With an empty feedback phone on the primary station, the call item is left out the next
        // time the screen opens.
        setField(model.primaryStation, "feedbackPhone", "")
        assertFalse("Call the station" in open())
    }
}
