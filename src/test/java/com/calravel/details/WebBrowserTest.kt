package com.calravel.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.main.view.WebActivity
import com.calravel.pma.feature.player.view.PlayerControlHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebBrowserTest {
    private fun open(intent: Intent) = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

    @Test
    fun showsPageWithHistoryItemsReloadBrowserAndBackStops() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebActivity.startActivity(caller, Uri.parse(" example.org/p"), "Page")
        val activity = open(shadowOf(caller).nextStartedActivity)
        assertEquals("Page", activity.supportActionBar!!.title)
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val web = shadowOf(webView)
        assertEquals("http://example.org/p", web.lastLoadedUrl)

        val menu = shadowOf(activity).optionsMenu
        val loaded = { web.webViewClient.onPageFinished(webView, "u") }
        loaded()
        assertFalse(menu.findItem(R.id.menu_back).isVisible)
        web.setCanGoBack(true)
        loaded()
        assertTrue(menu.findItem(R.id.menu_back).isVisible)
        assertFalse(menu.findItem(R.id.menu_forward).isVisible)

        webView.loadUrl("http://example.org/other")
        shadowOf(activity).clickMenuItem(R.id.menu_update)
        assertEquals("http://example.org/p", web.lastLoadedUrl)
        shadowOf(activity).clickMenuItem(R.id.menu_browser)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://example.org/p", browser.action to browser.dataString)

        activity.onBackPressed()
        assertEquals("data:text/plain;utf-8,", web.lastLoadedUrl)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nothingLeftLoadsEmptyPageAndAudioIsEnqueued() {
        val app = RuntimeEnvironment.getApplication() as App
        for (uri in listOf(null, Uri.parse(" "))) {
            val activity = open(Intent(app, WebActivity::class.java).putExtra(WebActivity.URLKEY, uri)
                .putExtra(WebActivity.SHOW_PLAYER, true).putExtra(WebActivity.AUDIO_URL, "https://a.example/x.mp3"))
            assertEquals("data:text/plain;utf-8,", shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            assertEquals("Browser", activity.supportActionBar!!.title)
        }
        val enqueued = PlayerControlHelper.Enqueuer.enqueuedSegment!!
        assertEquals("Browser" to "https://a.example/x.mp3", enqueued.title to enqueued.audioUrl)
    }
}
