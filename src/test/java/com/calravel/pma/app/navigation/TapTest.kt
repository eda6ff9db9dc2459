/*
 * Robolectric tests that build MainActivity against the local HTTP stub server, tap tiles found by
 * content description, and check which intent starts or which fragment fills main_content. The
 * 4000dp-tall screen qualifier gives the window room for rows far down the list, because find only
 * sees views that are in the window. tap polls the shadow activity for a started intent, and shown
 * idles the main looper and reads the fragment. click hands layouts and segments built from JSON
 * straight to OnSegmentClickHelper.handleSegmentClick.
 */
package com.calravel.pma.app.navigation

import android.content.Intent
import android.content.pm.*
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import com.calravel.*
import com.calravel.player.util.Youtube
import com.calravel.pma.feature.main.view.*
import com.calravel.pma.feature.main.view.ondemand.OnDemandFragment
import com.calravel.pma.feature.voicerecording.view.VoiceRecordingFragment
import com.calravel.pra.metrics.MetricsHelper
import com.calravel.rbm.RbmApi
import com.calravel.rbm.data.*
import com.calravel.rbm.data.Segment.DisplayMethod.*
import com.calravel.rbm.data.Segment.Navigation.*
import com.calravel.rbm.stub.RbmStubServer
import com.google.android.youtube.player.YouTubeStandalonePlayer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class TapTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    private lateinit var activity: MainActivity

    @Before fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Every test waits for three tiles from the stub data, and assertTrue fails early if
        // idleUntil gives up.
        assertTrue(idleUntil { listOf("Give now", "Lost Archives", "Members' concert recording").all { find(it) != null } })
    }

    // Matches content descriptions that contain the title, ignoring case; the first match in
    // view-tree order wins, and the result is null if nothing matches.
    private fun find(title: String) = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.firstOrNull()

    // Idling first runs the posted click work; nextStartedActivity removes what it returns, so
    // successive calls walk the started intents in order and then give null.
    private fun next(): Intent? { shadowOf(Looper.getMainLooper()).idle(); return shadowOf(activity).nextStartedActivity }
    // Some taps start their activity only after asynchronous work, so it polls; if nothing ever
    // starts, the final !! fails the test.
    private fun tap(title: String): Intent { find(title)!!.performClick(); var i: Intent? = null; idleUntil { i = next(); i != null }; return i!! }
    private fun shown(): Fragment { shadowOf(Looper.getMainLooper()).idle(); return activity.supportFragmentManager.findFragmentById(R.id.main_content)!! }
    private fun shownName() = shown().javaClass.simpleName
    // Only for explicit intents; an intent without a component throws here.
    private fun Intent.cls() = component!!.className.substringAfterLast('.')
    // Uses the app's own Gson setup, so JSON names map as they do in the app, for example
    // "InAppLink" to IN_APP_LINK.
    private inline fun <reified T> json(s: String) = RbmApi.gson().fromJson(s, T::class.java)
    // Bypasses the views: the layout and segment come from JSON, and the station is the model's
    // live selection.
    private fun click(layout: String, segment: String) = OnSegmentClickHelper.handleSegmentClick(activity,
        json<StationLayout>(layout), json<Segment>(segment), App.ctx().model().liveSelectedStation)

    @Test fun tilesOfTheLiveScreen() {
        find("Members' concert recording")!!.performClick()
        // A tile that needs sign-in shows this dialog and starts nothing.
        assertEquals("Sign in to see this content.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(next())

        val web = tap("Morning Edition")
        assertEquals(listOf("WebActivity", Uri.parse("https://vpr.example/programs/morning-edition"), "Morning Edition",
            "https://audio.example/me/latest.mp3", true, "Home View"), web.run { listOf(cls(), getParcelableExtra<Uri>(WebActivity.URLKEY),
            getStringExtra(WebActivity.TITLE), getStringExtra(WebActivity.AUDIO_URL), getBooleanExtra(WebActivity.SHOW_PLAYER, false), getStringExtra(MetricsHelper.EXTRA_OVERRIDE_SCREEN_NAME)) })
        // The tap must also write a line under the GoogleAnalytics log tag that contains the
        // tile's title.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").any { it.msg.contains("Morning Edition") })
        // The default here is true, so a false result proves the flag is set to false rather than
        // left out.
        assertFalse(tap("Concert tickets").getBooleanExtra(WebActivity.SHOW_PLAYER, true))
        assertEquals(listOf(Intent.ACTION_VIEW, "https://vpr.example/"), tap("Our website").run { listOf(action, dataString) })
        assertEquals("https://video.example/bison.mp4", tap("Bison on the move").getStringExtra("videoPath"))
        // the news row's overlay gives the details screen, with the layout's display features
        val details = tap("Council approves new bridge")
        val segment = details.getSerializableExtra("segment") as Segment
        assertEquals(listOf("SegmentDetailsActivity", IN_APP_DESCRIPTION, listOf("DisplayDescription")),
            listOf(details.cls(), segment.displayMethod, segment.displayFeatures))
        // the shortcut row's overlay for a tile without navigation
        find("Help")!!.performClick()
        // No intent is started: this tile swaps the fragment in place.
        assertEquals("HelpAndSupportFragment", shownName())
    }

    @Test fun overlayOwnNavigationPbsAndDisplayMethods() {
        // The placeholders are the overlay type suffix, its value, and whether the overlay is
        // forced.
        val overlay = """{"elementOverlays":[{"type":"select%s","value":"%s","forceOverride":%s}]}"""
        // When forced, the Search overlay beats the segment's own Bookmarks navigation and its
        // video URL.
        click(overlay.format("Navigation", "Search", true), """{"title":"T","selectNavigation":"Bookmarks","videoUrl":"v"}""")
        assertEquals("SearchFragment", shownName())
        // When not forced, the same overlay yields to the segment's own navigation.
        click(overlay.format("Navigation", "Search", false), """{"selectNavigation":"Bookmarks"}""")
        assertEquals("BookmarksFragment", shownName())
        click("{}", """{"selectNavigation":"Alarm"}""")
        assertEquals("AlarmFragment", shownName())
        // A browser link with an empty URL starts nothing.
        click("{}", """{"displayMethod":"InBrowserLink","url":""}""")
        assertNull(next())

        val pbs = """{"title":"P","pbsMmShowId":"s1","pbsMmAssetId":"a 1","videoUrl":"v"}"""
        // While pbs_mm_configured is unset, the segment plays its own videoUrl.
        click("{}", pbs)
        assertEquals("v", next()!!.getStringExtra("videoPath"))
        // commit writes synchronously, so the next click already sees the flag.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pbs_mm_configured", true).commit()
        click("{}", pbs)
        // Once the flag is set, the show id wins over the asset id.
        assertEquals(listOf("ShowActivity", "s1"), next()!!.run { listOf(cls(), getStringExtra("showId")) })
        // This segment holds no video path, so the path only appears after asynchronous work,
        // which is why the test polls.
        click("{}", """{"pbsMmAssetId":"bison-film"}""")
        var asset: Intent? = null
        idleUntil { asset = next(); asset != null }
        assertEquals("https://video.example/pbs/bison-film.mp4", asset!!.getStringExtra("videoPath"))

        // display method: the overlay's when forced or the segment's is unspecified
        val own = """{"displayMethod":"InAppLink"}"""
        // A null force means an empty layout with no overlay at all.
        fun resolve(force: Boolean?, segment: String) = resolveDisplayMethod(json(if (force == null) "{}" else
            overlay.format("DisplayMethod", "InBrowserLink", force)), json<Segment>(segment))
        // Trace: an unforced overlay against InAppLink keeps IN_APP_LINK; an unforced overlay
        // against no method takes IN_BROWSER_LINK; a forced overlay overrides InAppLink; with no
        // overlay, IN_APP_LINK is kept.
        assertEquals(listOf(IN_APP_LINK, IN_BROWSER_LINK, IN_BROWSER_LINK, IN_APP_LINK),
            listOf(resolve(false, own), resolve(false, "{}"), resolve(true, own), resolve(null, own)))
    }

    @Test fun onDemandSources() {
        fun program(title: String) = tap(title).also { assertEquals("ProgramDetailsActivity", it.cls()) }.getSerializableExtra("program") as Program
        // The newest-episode tile passes only a program id, while the episode tile passes a whole
        // Segment.
        assertEquals(501, tap("The Jazz Hour: newest").getIntExtra("programId", 0))
        assertEquals(5011, (tap("The Jazz Hour, May 1").getSerializableExtra("segment") as Segment).id)
        // the on-demand list first, then the program's segments, then the fallback program
        assertEquals(listOf(502, 1), program("Field Notes").run { listOf(id, segments.size) })
        assertEquals(2, program("Valley Almanac").segments.size)
        assertEquals(listOf("Lost Archives", Program.ProgramGroupingStyle.MONTH), program("Lost Archives").run { listOf(title, groupingStyle) })
        find("All programs")!!.performClick()
        assertEquals("OnDemandFragment", shownName())
    }

    @Test fun navigateOpensEveryDestination() {
        // The header title and the first author's email become the voice-recording arguments
        // checked below.
        val layout = json<StationLayout>("""{"headerTitle":"Featured"}""")
        val segment = json<Segment>("""{"title":"Leave us a message","authors":[{"email":"desk@vpr.example"}]}""")
        // A started intent wins; otherwise the result is the fragment now in main_content.
        fun go(d: Segment.Navigation): Any { navigate(activity, d, layout, segment); return next() ?: shown() }
        // Both the sleep timer and the alarm expect AlarmFragment; the destination name is the
        // failure message.
        mapOf(LIVE_SCREEN to "LiveFragment", NEWS_SCREEN to "NewsFragment", BOOKMARKS_SCREEN to "BookmarksFragment",
            SEARCH_SCREEN to "SearchFragment", STATIONS_SCREEN to "EditStationsFragment", ALARM_SCREEN to "AlarmFragment",
            SLEEP_TIMER_SCREEN to "AlarmFragment", HELP_AND_SUPPORT_SCREEN to "HelpAndSupportFragment",
            AUTHORIZED_LOGIN to "LoginFragment", ONDEMAND_SCREEN to "OnDemandFragment", VOICE_RECORDING to "VoiceRecordingFragment",
        ).forEach { (d, c) -> assertEquals(d.name, c, go(d).javaClass.simpleName) }
        // mapOf keeps insertion order and VOICE_RECORDING is the last entry, so its fragment is
        // still shown.
        val voice = shown().requireArguments()
        assertEquals(listOf("Featured", "Leave us a message", "desk@vpr.example"), listOf(VoiceRecordingFragment.ARG_TITLE,
            VoiceRecordingFragment.ARG_SUBTITLE, VoiceRecordingFragment.ARG_RECEIVER).map { voice.getString(it) })
        assertEquals("AllegswMembershipLoginActivity", (go(ALLEGIANCE_AUTHORIZED_LOGIN) as Intent).cls())
        assertEquals("https://www.example.org/donate", (go(DONATION) as Intent).dataString)
        // An unknown destination starts nothing, keeps the same fragment instance, and logs an
        // error whose message mentions unknown.
        assertSame(shown(), go(UNKNOWN))
        assertTrue(ShadowLog.getLogsForTag("GoogleServices").any { it.throwable.message!!.contains("unknown") })

        // the selected station is not in the on-demand picker: the menu's first on-demand item
        StreamPickerAdapter.getOnDemandInstance().setStations(listOf(App.ctx().model().stations.last()))
        val onDemand = go(ONDEMAND_SCREEN) as Fragment
        assertEquals(104, (onDemand.requireArguments().getSerializable(OnDemandFragment.ARG_STATION) as Station).id)
        assertTrue(idleUntil { texts(onDemand.requireView()).contains("Valley Stories") })
    }

    @Test fun youtube() {
        val id = "a1B2c3D4e5F"
        // Short links, watch pages with trailing parameters, and embed paths with a query must all
        // yield the bare id.
        listOf("https://youtu.be/$id", "http://www.youtube.com/watch?v=$id&t=3", "https://m.youtube.com/embed/$id?rel=0")
            .forEach { assertEquals(it, id, Youtube.findYoutubeId(it)) }
        // Null, a 12-character id, another host, and links inside anchor markup must all give
        // null.
        listOf(null, "https://youtu.be/${id}6", "https://vimeo.com/$id", "<a href=\"https://youtu.be/$id\">x</a>", "<a>https://youtu.be/$id</a>")
            .forEach { assertNull(it, Youtube.findYoutubeId(it)) }

        val view = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$id"))
        // Built by the stub class, whose package and developer_key extra are checked at the end.
        val player = YouTubeStandalonePlayer.createVideoIntent(activity, "key", id, 0, true, true)
        // With no handler for either intent, nothing starts.
        Youtube.startYoutubeVideo(activity, "", id)
        assertNull(next())
        for (i in listOf(view, player)) shadowOf(activity.packageManager).addResolveInfoForIntent(i,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "p"; name = "A" } })
        // An empty key picks the plain watch-page view intent.
        Youtube.startYoutubeVideo(activity, "", id)
        assertEquals(view.data, next()!!.data)
        // A key picks the player intent aimed at the YouTube app.
        Youtube.startYoutubeVideo(activity, "key", id)
        assertEquals(listOf("com.google.android.youtube", "key"), next()!!.run { listOf(`package`, getStringExtra("developer_key")) })
    }
}
