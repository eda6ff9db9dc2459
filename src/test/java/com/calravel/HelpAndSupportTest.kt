package com.calravel

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calravel.activity.AboutActivity
import com.calravel.activity.HelpActivity
import com.calravel.fragments.FavoriteSettingFragment
import com.calravel.pma.feature.helpandsupport.view.HelpAndSupportFragment
import com.calravel.pma.feature.main.view.AccountSettingsFragment
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.messaging.view.TopicListFragment
import com.calravel.pma.feature.tutorial.view.TutorialActivity
import com.calravel.rbm.Credentials
import com.calravel.rbm.stub.RbmStubServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HelpAndSupportTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    private lateinit var a: MainActivity

    private fun start() {
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { App.ctx().initialization.ready.value == true }
    }

    private fun open(): List<String> {
        App.ctx().navigation.router.navigate(HelpAndSupportFragment::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return texts(a.findViewById(R.id.help_and_support_list))
    }

    private fun tap(text: String): Intent? {
        find(a.findViewById(R.id.help_and_support_list), text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(a).nextStartedActivity
    }

    private fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v.parent as View
        else (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { find((v as ViewGroup).getChildAt(it), text) }

    private fun email(i: Intent?, to: String, subject: String, body: String, cc: Array<String>? = null) {
        assertEquals(Intent.ACTION_SENDTO, i!!.action)
        assertEquals(Uri.parse("mailto:"), i.data)
        assertEquals(listOf(to), i.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(cc, i.getStringArrayExtra(Intent.EXTRA_CC))
        assertEquals(cc, i.getStringArrayExtra(Intent.EXTRA_BCC))
        assertEquals(subject, i.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(body, i.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }

    @Test
    fun theScreenAndItsActions() {
        start()
        App.ctx().model().liveSelectedStation = App.ctx().model().getStation(104)
        assertEquals(listOf("Settings", "Account settings", "Your sign-in and registration", "Favorites",
            "Choose how your favorites are shown", "Notifications", "Topics you get notifications about",
            "Email support", "General help", "Feature request", "Contact the station", "Email the station",
            "Send your comments to the station", "Call the station", "Talk to the station by phone",
            "Application information", "About", "Tutorial", "Help", "Privacy policy", "Terms of use"), open())
        assertEquals("Help & Support", a.supportActionBar!!.title)

        val device = "Public Media 4.5.45, Android ${Build.VERSION.RELEASE} ${Build.MANUFACTURER} ${Build.MODEL}"
        email(tap("General help"), "support@example.org", "Help request from : $device",
            "Please describe how we can help you:\n\n")
        email(tap("Feature request"), "support@example.org", "Feature request from : $device",
            "Please describe the feature you would like:\n\n")
        email(tap("Email the station"), "listen@vpr.example", "Feedback from the Valley PBS app", "")

        tap("Call the station")
        assertEquals("No app on this device can place calls. The station's number +1 406 555 0101 was copied to the clipboard.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("+1 406 555 0101", a.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        assertEquals(AboutActivity::class.java.name, tap("About")!!.component!!.className)
        assertEquals(TutorialActivity::class.java.name, tap("Tutorial")!!.component!!.className)
        assertEquals(HelpActivity::class.java.name, tap("Help")!!.component!!.className)
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/privacy")).toUri(0), tap("Privacy policy")!!.toUri(0))
        assertEquals(Uri.parse("https://example.org/terms"), tap("Terms of use")!!.data)

        mapOf("Account settings" to AccountSettingsFragment::class.java, "Favorites" to FavoriteSettingFragment::class.java,
            "Notifications" to TopicListFragment::class.java).forEach { (item, screen) ->
            tap(item)
            assertEquals(screen, a.supportFragmentManager.findFragmentById(R.id.main_content)!!.javaClass)
            a.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun flagsCredentialsAndPhoneDecideTheItems() {
        start()
        val off = setOf(R.bool.favorites_settings_enabled, R.bool.cloud_messaging_enabled, R.bool.showTutorial, R.bool.showHelpMenu)
        val res = a.resources
        val flagsOff = object : Resources(res.assets, res.displayMetrics, res.configuration) {
            override fun getBoolean(id: Int) = id !in off && super.getBoolean(id)
        }
        ReflectionHelpers.setField(App.ctx().baseContext, "mResources", flagsOff)
        ReflectionHelpers.setField(a, "mResources", flagsOff)
        App.ctx().model().getRegistration().setCreds(Credentials("ann", "pw"))
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+1 406 555 0101"))
        shadowOf(a.packageManager).addResolveInfoForIntent(dial, ResolveInfo())

        assertEquals(listOf("Settings", "Account settings", "Your sign-in and registration", "Email support",
            "General help", "Feature request", "Contact the station", "Email the station", "Send your comments to the station",
            "Call the station", "Talk to the station by phone", "Application information", "About", "Privacy policy",
            "Terms of use"), open())
        assert(tap("General help")!!.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Help request from ann: "))
        email(tap("Email the station"), "listen@vpr.example", "Feedback from the Valley Public Radio app", "")
        assertEquals(dial.toUri(0), tap("Call the station")!!.toUri(0))

        ReflectionHelpers.setField(App.ctx().model().primaryStation, "feedbackPhone", "")
        assert("Call the station" !in open())
    }
}
