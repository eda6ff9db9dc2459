/*
 * Robolectric tests of segment details. They cover SegmentDetailsActivity pages for news, program
 * and plain segments, the HTML built by createHtmlPage, iframe sizing with HtmlAttrSet parsing,
 * and WebActivity's menu, back and empty-address handling. Each test calls a static start helper
 * and takes the intent it placed on the application with started(). It then builds the activity
 * from that intent through open() or web(). The model loads lazily and is waited on until the
 * selected station has layouts, so layout() can find one by id.
 */
package com.calravel.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.calravel.*
import com.calravel.pma.feature.main.view.*
import com.calravel.pma.feature.player.view.PlayerControlHelper
import com.calravel.rbm.data.Segment
import com.calravel.rbm.stub.RbmStubServer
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
class DetailsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * lazy defers the wait until a test first needs the model. The lambda looks up the selected
     * station again on each poll, because it may be null at first.
     */
    private val model by lazy { app.model().also { m -> idleUntil { m.liveSelectedStation?.let(m::getLiveStationLayouts).orEmpty().isNotEmpty() } } }
    private fun layout(id: Int) = model.getLiveStationLayouts(model.liveSelectedStation!!).first { it.id == id }
    private fun seg(json: String) = Gson().fromJson(json, Segment::class.java)
    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call consumes one
     * start.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity
    /**
     * Waits until content_root holds the expected fragment class or the activity is finishing, so
     * error cases also return and can assert isFinishing.
     */
    private fun open(page: Class<*>) = Robolectric.buildActivity(SegmentDetailsActivity::class.java, started()).setup().get()
        .also { a -> idleUntil { page.isInstance(a.supportFragmentManager.findFragmentById(R.id.content_root)) || a.isFinishing } }
    private fun <T : View> SegmentDetailsActivity.v(id: Int) = findViewById<T>(id)

    @Test
    fun newsSegmentShowsTemplateUnderwritingShareAndRoutesLinks() {
        val news = layout(1014)
        // Loads the layout's segments and opens the first one, passing the layout along with it.
        SegmentDetailsActivity.start(app, model.getSegment(model.loadSegments(model.liveSelectedStation!!, news).segments[0])!!, news)
        val activity = open(SegmentDetailsFragment::class.java)
        // The underwriting ad appears only after an asynchronous load, so the test waits before
        // reading its content description.
        idleUntil { activity.v<View>(R.id.ad_container_view).isShown }
        assertEquals("Local news is supported by Valley Hardware", activity.v<View>(R.id.underwriting_ad_view).contentDescription)
        val toolbar = activity.v<Toolbar>(R.id.toolbar)
        assertEquals("Local News", toolbar.title.toString())
        val web = shadowOf(activity.v<WebView>(R.id.content_web_view))
        // The template goes in through loadDataWithBaseURL, so relative links in the body resolve
        // against this base URL.
        assertEquals("https://vpr.example", web.lastLoadDataWithBaseURL.baseUrl)
        assertTrue("Council approves" in web.lastLoadDataWithBaseURL.data)

        toolbar.menu.performIdentifierAction(R.id.menu_share, 0)
        // A condition that is already true makes idleUntil idle the main looper exactly once,
        // which runs the share action's posted work.
        idleUntil { true }
        // The share action starts a chooser whose wrapped intent carries the segment URL in
        // EXTRA_TEXT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://vpr.example/news/bridge", share.getStringExtra(Intent.EXTRA_TEXT))

        // no YouTube key set
        val link = "https://www.youtube.com/watch?v=a1B2c3D4e5F"
        // A true result means the client handled the link itself, here by starting WebActivity
        // with the link in URLKEY.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(null, link))
        val inApp = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name to link, inApp.component!!.className to inApp.getParcelableExtra<Uri>(WebActivity.URLKEY).toString())
    }

    @Test
    fun programLastEpisodeFollowsPlayerAndBackStopsAudio() {
        // peekNextStartedActivity leaves the intent queued so open() can still use it.
        // FLAG_ACTIVITY_CLEAR_TOP makes the start return to an existing details activity rather
        // than stack a new one.
        SegmentDetailsActivity.start(app, 501, layout(1014))
        assertTrue(shadowOf(app).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val activity = open(SegmentDetailsFragment::class.java)
        val webView = activity.v<WebView>(R.id.content_web_view)
        assertEquals("https://vpr.example/episodes/5011", shadowOf(webView).lastLoadedUrl)

        val other = seg("""{"title":"Other","url":"o.html","audioUrl":"o.mp3"}""")
        // ShadowMediaPlayer needs media info for a data source before that URL can play. Here it
        // gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other.audioUrl), ShadowMediaPlayer.MediaInfo(1000, 0))
        // Playing another segment makes the open page follow the player: both the web view and the
        // toolbar switch to that segment.
        App.getAudioService().playOnDemand(other, null, false)
        assertEquals("o.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("Other", activity.v<Toolbar>(R.id.toolbar).title.toString())

        // Back clears the web view with empty data and finishes the activity.
        activity.onBackPressed()
        assertEquals("", shadowOf(webView).lastLoadData.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ownTextPageAndErrorToast() {
        // A segment with only its own description opens the RSS fragment, which shows the title
        // and text without the ad container.
        SegmentDetailsActivity.start(app, seg("""{"title":"Plain","segmentDescription":"<p>Own text</p>"}"""))
        val rss = open(SegmentDetailsRssFragment::class.java)
        assertTrue(texts(rss.window.decorView).any { "Plain" in it && "Own text" in it })
        assertFalse(rss.v<View>(R.id.ad_container_view).isShown)

        // An id the model cannot load finishes the page and shows the error toast.
        SegmentDetailsActivity.start(app, 999, layout(1014))
        assertTrue(open(SegmentDetailsFragment::class.java).isFinishing)
        assertEquals("The content cannot be loaded.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startChoosesTitleAndTemplate() {
        // Starts with a segment built from title A plus the given fields. It then rebuilds
        // Arguments from the started intent's extras to read what start chose.
        fun args(json: String) = SegmentDetailsActivity.start(app, seg("""{"title":"A",$json}"""), layout(1015))
            .let { SegmentDetailsActivity.Arguments(started().extras!!) }
        // In these cases useHtmlTemplate is true only when newsFeed is set and the display method
        // is not IN_BROWSER_LINK. A missing display method also qualifies.
        assertFalse(args(""""displayMethod":"IN_APP_DESCRIPTION"""").useHtmlTemplate)
        assertFalse(args(""""newsFeed":true,"displayMethod":"IN_BROWSER_LINK"""").useHtmlTemplate)
        assertTrue(args(""""newsFeed":true,"displayMethod":"IN_APP_DESCRIPTION"""").useHtmlTemplate)
        val plain = args(""""newsFeed":true""")
        // parentName is the layout's analytic name, grid_4 for this layout, which LiveTest also
        // checks for the shortcuts layout.
        assertEquals(Triple(true, "A", "grid_4"), Triple(plain.useHtmlTemplate, plain.title, plain.parentName))
    }

    /**
     * Builds the page from a segment titled T plus the given fields, so checks can search the
     * generated HTML for fragments.
     */
    private fun page(json: String) = createHtmlPage(app, Gson().fromJson("""{"title":"T",$json}""", Segment::class.java))
    private val play = "https://media.example/OnDemandIcons/Video_Play_Overlay.png"

    @Test
    fun templateTakesEveryParameter() {
        val full = page(""""authors":[{"name":"Sam"},{"name":"Kim"}],"displayFeatures":["DisplayDescription"],"shortDescription":"Short",
            "url":"u1","videoUrl":"v1","imageUrl":"i1","segmentDescription":"<p>Body</p>"""")
        // Each fragment must appear in the page. These are the authors joined by a comma, the
        // video link and image, the play overlay, the body followed by the web page link, and the
        // template's fixed fonts and colors.
        listOf(">T<", "Sam, Kim", "Short", "href=\"v1\"", "src=\"i1\"", play,
            "<p>Body</p><p><a href=\"u1\">", "Visit web page", "font-size: 22px", "color: #666666", "font-size: 17px",
            "a { color: #1F4E79; }", "background-color: rgba(255, 255, 255, 1)").forEach { assertTrue(it, full.contains(it)) }

        val image = page(""""shortDescription":"Short","imageUrl":"i2"""")
        // Without the DisplayDescription feature, a video or a URL, the short description, play
        // overlay and web link are left out, while the image stays.
        assertEquals(listOf(false, false, false, true), listOf("Short", play, "Visit web page", "src=\"i2\"").map { it in image })
        // With neither imageUrl nor videoUrl, no image tag is added.
        assertFalse(page(""""segmentDescription":"<p>C</p>"""").contains("<img"))
    }

    @Test
    fun firstImageBecomesTheVideoBlockOnce() {
        // With a video, the first img in the body becomes the video block, so 1.jpg disappears.
        // The second image stays, and splitting on the overlay gives 2 parts, which means the
        // overlay appears exactly once.
        val html = page(""""videoUrl":"v.mp4","segmentDescription":"<img src='1.jpg'><p>x</p><img src='2.jpg'>"""")
        assertEquals(listOf(false, true, 2), listOf("1.jpg" in html, "2.jpg" in html, html.split(play).size))
        // When the body already contains the play overlay image, no image is replaced and 1.jpg
        // stays.
        assertTrue("1.jpg" in page(""""videoUrl":"v.mp4","segmentDescription":"<img src='1.jpg'><img src='$play'>""""))
    }

    @Test
    fun iframesFitTheViewWidthAndAttributesParse() {
        val m = app.resources.displayMetrics
        // The expected width is the screen width minus 32 times scaledDensity. Heights keep the
        // 315/560 ratio and are truncated to int.
        val w = m.widthPixels - m.scaledDensity * 32
        val html = page(""""segmentDescription":"<iframe width=\"560\" height=\"315\"></iframe><iframe width=\"100%\" height=\"9\"/>"""")
        // A percentage width is left untouched, and so is the self-closed second iframe.
        assertTrue(html.contains("<iframe width=\"${w.toInt()}\" height=\"${(w * 315 / 560).toInt()}\"></iframe><iframe width=\"100%\" height=\"9\"/>"))
        // Names match case-insensitively and the first occurrence wins, so WIDTH='5' beats
        // width="6". An unquoted value stops before the >, and unrequested names are ignored.
        assertEquals(mapOf("width" to "5", "height" to "7"), HtmlAttrSet.create("WIDTH='5' width=\"6\" height=7> x=1", "width", "height").values)
    }

    private fun web(intent: Intent) = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

    @Test
    fun webPageMenuAndBack() {
        val caller = Robolectric.setupActivity(Activity::class.java)
        WebActivity.startActivity(caller, Uri.parse(" example.org/p"), "Page")
        val activity = web(shadowOf(caller).nextStartedActivity)
        assertEquals("Page", activity.supportActionBar!!.title)
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val web = shadowOf(webView)
        assertEquals("http://example.org/p", web.lastLoadedUrl)

        val menu = shadowOf(activity).optionsMenu
        // onPageFinished refreshes the navigation items, so with no history the back item is
        // hidden.
        web.webViewClient.onPageFinished(webView, "u")
        assertFalse(menu.findItem(R.id.menu_back).isVisible)
        // Once back history exists, a finished page shows the back item. Forward stays hidden
        // because the shadow reports no forward history.
        web.setCanGoBack(true)
        web.webViewClient.onPageFinished(webView, "u")
        webView.loadUrl("x")
        assertEquals(true to false, menu.findItem(R.id.menu_back).isVisible to menu.findItem(R.id.menu_forward).isVisible)
        // Update reloads the address the activity started with, not the last URL the web view was
        // given (x).
        shadowOf(activity).clickMenuItem(R.id.menu_update)
        assertEquals("http://example.org/p", web.lastLoadedUrl)
        // The browser item hands the same address to an outside ACTION_VIEW intent.
        shadowOf(activity).clickMenuItem(R.id.menu_browser)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://example.org/p", browser.action to browser.dataString)

        // Back blanks the web view with an empty data URL before finishing.
        activity.onBackPressed()
        assertEquals("data:text/plain;utf-8,", web.lastLoadedUrl)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyPageAndEnqueuedAudio() {
        // Both a missing and a blank address give an empty page and the Browser title.
        for (uri in listOf(null, Uri.parse(" "))) {
            // SHOW_PLAYER together with AUDIO_URL enqueues that audio as a segment titled after
            // the page.
            val activity = web(Intent(app, WebActivity::class.java).putExtra(WebActivity.URLKEY, uri)
                .putExtra(WebActivity.SHOW_PLAYER, true).putExtra(WebActivity.AUDIO_URL, "x.mp3"))
            assertEquals("data:text/plain;utf-8,", shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            assertEquals("Browser", activity.supportActionBar!!.title)
        }
        val enqueued = PlayerControlHelper.Enqueuer.enqueuedSegment!!
        assertEquals("Browser" to "x.mp3", enqueued.title to enqueued.audioUrl)
    }
}
