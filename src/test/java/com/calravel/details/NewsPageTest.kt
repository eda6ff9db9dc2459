package com.calravel.details

import com.calravel.pma.feature.main.view.HtmlAttrSet
import com.calravel.pma.feature.main.view.createHtmlPage
import com.calravel.rbm.data.Segment
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewsPageTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun page(json: String) = createHtmlPage(app, Gson().fromJson(json, Segment::class.java))
    private val overlay = "https://media.example/OnDemandIcons/Video_Play_Overlay.png"

    @Test
    fun templateTakesEveryParameter() {
        val full = page("""{"title":"T1","authors":[{"name":"Sam Lee"},{"name":"Kim Park"}],"displayFeatures":["DisplayDescription"],
            "shortDescription":"Short one","url":"https://n.example/a","videoUrl":"https://v.example/a.mp4","imageUrl":"https://i.example/a.jpg",
            "segmentDescription":"<p>Body</p>"}""")
        listOf("T1", "Sam Lee, Kim Park", "Short one", "href=\"https://v.example/a.mp4\"", "src=\"https://i.example/a.jpg\"", overlay,
            "<p>Body</p><p><a href=\"https://n.example/a\">", "Visit web page", "font-size: 22px", "color: #666666", "font-size: 17px",
            "a { color: #1F4E79; }", "background-color: rgba(255, 255, 255, 1)").forEach { assertTrue(it, full.contains(it)) }

        val image = page("""{"title":"T2","shortDescription":"Short two","imageUrl":"https://i.example/b.jpg","segmentDescription":"<p>B</p>"}""")
        assertFalse(image.contains("Short two") || image.contains(overlay) || image.contains("Visit web page"))
        assertTrue(image.contains("<img style=\"max-width:100%; width='100%\" src=\"https://i.example/b.jpg\"/>"))
        assertFalse(page("""{"title":"T3","segmentDescription":"<p>C</p>"}""").contains("<img"))
    }

    @Test
    fun firstImageBecomesTheVideoBlockOnce() {
        val html = page("""{"title":"T","videoUrl":"https://v.example/a.mp4","imageUrl":"https://i.example/t.jpg",
            "segmentDescription":"<img src='one.jpg'><p>x</p><img src='two.jpg'>"}""")
        assertFalse(html.contains("one.jpg"))
        assertTrue(html.contains("two.jpg") && html.contains("src=\"https://i.example/t.jpg\""))
        assertEquals(1, html.split(overlay).size - 1)
        val again = page("""{"title":"T","videoUrl":"https://v.example/a.mp4","segmentDescription":"<img src='one.jpg'><img src='$overlay'>"}""")
        assertTrue(again.contains("one.jpg"))
    }

    @Test
    fun iframesFitTheViewWidthAndAttributesParse() {
        val m = app.resources.displayMetrics
        val w = m.widthPixels - m.scaledDensity * 32
        val html = page("""{"title":"T","segmentDescription":"<iframe width=\"560\" height=\"315\" src=\"x\"></iframe><iframe width=\"100%\" height=\"315\"/>"}""")
        assertTrue(html.contains("<iframe width=\"${w.toInt()}\" height=\"${(w * 315 / 560).toInt()}\" src=\"x\"></iframe>"))
        assertTrue(html.contains("<iframe width=\"100%\" height=\"315\"/>"))
        assertEquals(mapOf("width" to "5", "height" to "7"), HtmlAttrSet.create("WIDTH='5' width=\"6\" height=7> x=1", "width", "height").values)
    }
}
