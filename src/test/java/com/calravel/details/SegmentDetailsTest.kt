package com.calravel.details

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.calravel.App
import com.calravel.R
import com.calravel.idleUntil
import com.calravel.pma.feature.main.view.*
import com.calravel.rbm.data.Segment
import com.calravel.rbm.stub.RbmStubServer
import com.calravel.texts
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class SegmentDetailsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val model by lazy { app.model().also { m -> idleUntil { m.liveSelectedStation?.let(m::getLiveStationLayouts).orEmpty().isNotEmpty() } } }
    private val station by lazy { model.liveSelectedStation!! }
    private fun layout(id: Int) = model.getLiveStationLayouts(station).first { it.id == id }
    private fun seg(json: String) = Gson().fromJson(json, Segment::class.java)
    private fun started(): Intent = shadowOf(app).nextStartedActivity
    private fun open(intent: Intent) = Robolectric.buildActivity(SegmentDetailsActivity::class.java, intent).setup().get()
    private fun SegmentDetailsActivity.page() = supportFragmentManager.findFragmentById(R.id.content_root)

    @Test
    fun newsSegmentShowsTemplatePageUnderwritingShareAndRoutesLinks() {
        val news = layout(1014)
        SegmentDetailsActivity.start(app, model.getSegment(model.loadSegments(station, news).segments[0])!!, news)
        val activity = open(started())
        idleUntil { activity.page() is SegmentDetailsFragment && activity.findViewById<android.view.View>(R.id.ad_container_view).isShown }
        assertEquals("Local news is supported by Valley Hardware", activity.findViewById<android.view.View>(R.id.underwriting_ad_view).contentDescription)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Local News", toolbar.title.toString())
        val web = shadowOf(activity.findViewById<WebView>(R.id.content_web_view))
        assertEquals("https://vpr.example", web.lastLoadDataWithBaseURL.baseUrl)
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("Council approves new bridge"))

        assertTrue(toolbar.menu.performIdentifierAction(R.id.menu_share, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals("https://vpr.example/news/bridge", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        val client = web.webViewClient
        assertTrue(client.shouldOverrideUrlLoading(null, "https://www.youtube.com/watch?v=a1B2c3D4e5F"))
        val inApp = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, inApp.component!!.className)
        assertEquals("https://www.youtube.com/watch?v=a1B2c3D4e5F", inApp.getParcelableExtra<android.net.Uri>("urlKey").toString())
    }

    @Test
    fun programFormLoadsLastEpisodeFollowsPlayerAndBackStopsAudio() {
        SegmentDetailsActivity.start(app, 501, layout(1014))
        val intent = started()
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val activity = open(intent)
        idleUntil { activity.page() is SegmentDetailsFragment }
        val webView = activity.findViewById<WebView>(R.id.content_web_view)
        assertEquals("https://vpr.example/episodes/5011", shadowOf(webView).lastLoadedUrl)

        val other = seg("""{"title":"Other","url":"https://vpr.example/o","audioUrl":"https://audio.example/o.mp3"}""")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other.audioUrl), ShadowMediaPlayer.MediaInfo(1000, 0))
        App.getAudioService().playOnDemand(other, null, false)
        assertEquals("https://vpr.example/o", shadowOf(webView).lastLoadedUrl)
        assertEquals("Other", activity.findViewById<Toolbar>(R.id.toolbar).title.toString())

        activity.onBackPressed()
        assertEquals("", shadowOf(webView).lastLoadData.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun segmentWithoutPageShowsItsTextAndNoUnderwriting() {
        SegmentDetailsActivity.start(app, seg("""{"title":"Plain","segmentDescription":"<p>Own text</p>"}"""))
        val activity = open(started())
        idleUntil { activity.page() is SegmentDetailsRssFragment }
        assertTrue(texts(activity.window.decorView).toString().contains("Own text"))
        assertFalse(activity.findViewById<android.view.View>(R.id.ad_container_view).isShown)
    }

    @Test
    fun unknownProgramShowsErrorToastAndCloses() {
        SegmentDetailsActivity.start(app, 999, layout(1014))
        val activity = open(started())
        idleUntil { activity.isFinishing }
        assertEquals("The content cannot be loaded.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startChoosesTitleAndTemplate() {
        fun args(json: String, layoutId: Int): SegmentDetailsActivity.Arguments {
            SegmentDetailsActivity.start(app, seg(json), layout(layoutId))
            return SegmentDetailsActivity.Arguments(started().extras!!)
        }
        // layout 1015 has no title
        assertFalse(args("""{"title":"A","displayMethod":"IN_APP_DESCRIPTION"}""", 1014).useHtmlTemplate)
        assertFalse(args("""{"title":"A","newsFeed":true,"displayMethod":"IN_BROWSER_LINK"}""", 1015).useHtmlTemplate)
        assertTrue(args("""{"title":"A","newsFeed":true,"displayMethod":"IN_APP_DESCRIPTION"}""", 1015).useHtmlTemplate)
        val plain = args("""{"title":"A","newsFeed":true}""", 1015)
        assertTrue(plain.useHtmlTemplate)
        assertEquals("A", plain.title)
        assertEquals("grid_4", plain.parentName)
    }
}
