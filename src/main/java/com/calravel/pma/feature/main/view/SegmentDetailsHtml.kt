/*
 * Builds the HTML page shown for a segment by filling a Mustache template asset with the title,
 * authors, date, optional description, article body and style strings. The body comes from the
 * segment description. When the description has no image, a video or image block is supplied as a
 * separate visual block; otherwise its first image may be swapped for a clickable video thumbnail.
 * Every iframe in the body is then scaled to the screen width through HtmlAttrSet, which parses
 * the width and height with attrRegex and rewrites them while keeping the aspect ratio. A link
 * block to the segment's web page is appended when a URL exists.
 */
@file:JvmName("SegmentDetailsHtml")

package com.calravel.pma.feature.main.view

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.common.base.Strings
import com.google.common.html.HtmlEscapers
import com.samskivert.mustache.Mustache
import com.calravel.R
import com.calravel.commons.extension.android.content.res.Res
import com.calravel.commons.extension.kotlin.isNeitherNullNorEmpty
import com.calravel.commons.visual.Colors
import com.calravel.pma.common.kotlin.text.get
import com.calravel.pra.common.android.Assets
import com.calravel.rbm.data.Segment

import java.text.DateFormat
import java.util.Date
import java.util.Optional

import kotlin.text.MatchResult
import kotlin.text.Regex

private const val EQUAL = '='
private const val SPACE = ' '
private const val SINGLE_QUOTE = '\''
private const val ATTR_WIDTH = "width"
private const val ATTR_HEIGHT = "height"

/**
 * Group 1 is the opening tag, group 2 the attributes, and group 3 either the self-closing end or
 * everything up to the closing tag. Group 3 matches lazily, so consecutive iframes are handled one
 * at a time.
 */
private val REGEX_IFRAME =
    """(?isx)                  # RegExp: ignore case, single line, extended syntax
        (?<TAG><iframe)                # iframe open tag
        (?<ATTRS>[^>]*?)               # attributes
        (?<REMAINS>/>|>.*?</iframe>)   # remains up to closing tag
    """.toRegex()

fun createHtmlPage(context: Context, segment: Segment): String {
    val publishDate: Date? = segment.airDate
    // Formatted in the default locale's date style. A missing air date yields an empty string.
    val publishDateText = if (publishDate != null) DateFormat.getDateInstance()
        .format(publishDate) else ""

    val params: MutableMap<String, String> = HashMap(7)

    params.put("title", segment.title)
    params.put("author", Strings.nullToEmpty(segment.formatAuthors()))
    params.put("date", publishDateText)
    // The description is included only when the segment's display features ask for it.
    if (segment.displayFeatures.contains("DisplayDescription")) {
        params.put("description", segment.shortDescription)
    }

    val (visualBlock, content) = createHtmlWithThumbnail(segment)
    if (visualBlock != null) {
        params.put("visualBlock", visualBlock)
    }
    // linkBlockOpt is empty for a null or empty URL, and the article is then the content alone.
    params.put("article", content + linkBlockOpt(segment.url).orElse(""))
    params.put("header-style", context.getString(R.string.newsDetailTitleStyle))
    params.put("date style", context.getString(R.string.newsDetailDateStyle))
    params.put("article style", context.getString(R.string.newsDetailArticleStyle))
    params.put("custom-css", context.getString(R.string.newsDetailCustomCss))
    params.put("body-bg-color",
        Colors.toCssRgbaExpression(context.resources
            .getColor(R.color.segment_details_background)))

    // The template is read from assets and compiled again on every call.
    return Mustache
        .compiler()
        .defaultValue(null)
        .compile(Assets.readQuietly(context, "pra/newsHtml.html"))
        .execute(params)
}

private data class ArticleContent(val visualBlock: String?, val content: String)

/**
 * A video URL takes priority over the image URL. For example, a description without <img plus a
 * video URL gives a visual block that is a video block, with the image URL as its thumbnail.
 */
private fun createHtmlWithThumbnail(segment: Segment): ArticleContent {
    var desc = segment.segmentDescription
    val videoUrl = segment.videoUrl
    val thumbnailVideoUrl = segment.imageUrl

    if (desc.indexOf("<img") == -1) {
        val content: String? =
            if (videoUrl.isNeitherNullNorEmpty()) {
                createVideoBlock(videoUrl!!, thumbnailVideoUrl)
            } else {
                if (thumbnailVideoUrl.isNeitherNullNorEmpty()) createImageBlock(
                    thumbnailVideoUrl) else null
            }
        return ArticleContent(content, ensureIframeSizeIsCorrect(desc))
    }

    // Replace the first image with a playable video block unless one is already present
    if (!desc.contains("https://media.example/OnDemandIcons/Video_Play_Overlay.png")) {
        if (videoUrl.isNeitherNullNorEmpty()) {
            // Takes the text from the first <img up to the next >. replace then swaps every
            // identical occurrence of that text, not only the first.
            val from = desc.indexOf("<img")
            val to = desc.indexOf(">", from)

            val imgHtmlBlock = desc.substring(from, to + 1)
            val videoHtmlBlock = createVideoBlock(videoUrl!!, thumbnailVideoUrl)
            desc = desc.replace(imgHtmlBlock, videoHtmlBlock)
        }
    }

    /**
     * On this path the visual block is always null, because the description already carries an
     * image.
     */
    return ArticleContent(null, ensureIframeSizeIsCorrect(desc))
}

/**
 * A null value becomes empty before escaping, so a missing thumbnail gives an empty src.
 */
private fun escapeAttr(value: String?): String = HtmlEscapers.htmlEscaper().escape(value.orEmpty())

/**
 * Wraps the thumbnail and a centered play-overlay image in a link to the video.
 * createHtmlWithThumbnail checks for that overlay URL so it does not insert a second block.
 */
fun createVideoBlock(videoUrl: String, thumbnailUrl: String?): String {
    return """
        <p>
            <a href="${escapeAttr(videoUrl)}">
                <div style="position: relative; left: 0; top: 0;">
                    <img src="${escapeAttr(thumbnailUrl)}" style="position: relative; top: 0; left: 0;"/>
                    <img src="https://media.example/OnDemandIcons/Video_Play_Overlay.png" style="position: absolute; top: 50%; left: 50%; width: 60px; margin-left: -30px; margin-top: -30px;"/>
                </div>
            </a>
        </p>
""".trimIndent()
}

private fun createImageBlock(imageUrl: String?): String {
    return "<img style=\"max-width:100%; width='100%\" src=\"${escapeAttr(imageUrl)}\"/>"
}

/**
 * Returns null for a null or empty URL. Otherwise it returns a paragraph link with localized text
 * in visit_web_page_link_color, both read through Res.
 */
fun linkBlock(linkUrl: String?): String? {
    return if (linkUrl.isNullOrEmpty()) null else "<p>" +
            "<a href=\"${escapeAttr(linkUrl)}\">" +
            "<font color=\"" + Colors.toHex(Res.color(R.color.visit_web_page_link_color)) + "\">" +
            "${Res.str(R.string.news_web_link_text)}" +
            "</font></a>" +
            "</p>"
}

@Deprecated(message = "Use linkBlock instead",
    replaceWith = ReplaceWith("Optional.ofNullable(linkBlock(linkUrl))",
        "java.util.Optional"))
fun linkBlockOpt(linkUrl: String?): Optional<String> {
    return Optional.ofNullable(linkBlock(linkUrl))
}

/**
 * Only the attribute group is rewritten. The tag and the rest of the iframe are copied back
 * unchanged from groups 1 and 3.
 */
private fun ensureIframeSizeIsCorrect(html: String): String {
    return REGEX_IFRAME.replace(html) { match ->
        val oldAttrs = match["ATTRS"] ?: ""
        val newAttrs = transformAttrs(oldAttrs)
        match[1] + newAttrs + match[3]
    }
}

/**
 * Scales the width and height in an iframe's attribute text. Text that lacks either numeric value
 * comes back exactly as given.
 */
@VisibleForTesting
internal fun transformAttrs(input: String): String = HtmlAttrSet.create(input, ATTR_WIDTH, ATTR_HEIGHT)
    .let(::replaceAttrs)

/** Scales iframe width to the view width, keeping the aspect ratio. */
private fun replaceAttrs(attrs: HtmlAttrSet): String {
    // For example, width="560" height="315" with a view width of 984 gives width 984 and height
    // 984*315/560 = 553.5, which is stored as 553.
    val w = attrs[ATTR_WIDTH]?.toFloatOrNull()
        ?: return attrs.input

    val h = attrs[ATTR_HEIGHT]?.toFloatOrNull()
        ?: return attrs.input

    val wTo = viewWidth
    val hTo = wTo * h / w

    attrs[ATTR_WIDTH] = wTo.toInt()
    attrs[ATTR_HEIGHT] = hTo.toInt()

    return attrs.compile()
}

/**
 * Computed once, on first use, as the screen width minus 32 scaled-density units. For example,
 * 1080 - 3*32 gives 984 pixels. The value stays fixed for the life of the process.
 */
private val viewWidth: Float by lazy {
    val metrics = Res.readOnly().displayMetrics
    metrics.widthPixels - metrics.scaledDensity * 32
}

/**
 * Matches name = value with optional spaces around the equals sign. The value is either enclosed
 * in the same quote on both ends, or unquoted and followed by whitespace, a slash or >.
 */
@VisibleForTesting
internal fun attrRegex(nameRegExPart: String): Regex = """(?isx)                  # RegExp: ignore case, single line, extended syntax 
        (?<NAME>$nameRegExPart)          # Attribute name group
        \s*=\s*                            # ...=....
        (?<VALUE>                          # begin Attribute value group, it can be either
            (?<QUOTE>['"]).*?\k<QUOTE>         # Single-/Double-quoted value
            |                                  # or
            [^\s"'=<>`]+(?=[\s/>])             # Unquoted value
        )                                  # end value group
    """.toRegex()

/**
 * Strips the matched quote character from both ends, so "560" becomes 560. Unquoted values have no
 * quote to strip.
 */
private fun attrValue(it: MatchResult): String {
    val value = it["VALUE"].orEmpty()
    val quote = it["QUOTE"].orEmpty()
    return value.trim(*quote.toCharArray())
}

/**
 * Lowercased so that WIDTH and width map to the same key.
 */
private fun attrName(it: MatchResult): String = it["NAME"]?.lowercase().orEmpty()

/**
 * Keeps the first value seen for a key. The value lambda runs only when the key is absent or
 * mapped to null.
 */
private fun <K, V> MutableMap<K, V>.putOnce(key: K, value: () -> V): MutableMap<K, V> {
    var v = get(key)
    if (v == null) {
        v = value()
        put(key, v)
    }
    return this
}

/**
 * Holds the original attribute text plus the parsed values keyed by lowercase name. The setters
 * change only the map, and compile writes the values back into the text.
 */
data class HtmlAttrSet(val input: String, val values: MutableMap<String, String>) {

    operator fun get(name: String): String? = values[name]

    operator fun set(name: String, value: String) {
        // String values lose any surrounding spaces.
        values[name] = value.trim(SPACE)
    }

    operator fun set(name: String, value: Int) {
        values[name] = value.toString()
    }

    /**
     * Replaces each whole-word key="..." in the text with the stored value, matching
     * case-insensitively. Only double-quoted, non-empty values in the text are rewritten.
     */
    fun compile(): String {
        var result = input
        values.forEach { (key, value) ->
            val attrRegex = """\b$key="[^"]+""""
            val regex = attrRegex.toRegex(RegexOption.IGNORE_CASE)
            val newAttrValue = "$key=\"$value\""
            result = regex.replace(result, newAttrValue)
        }
        return result
    }

    override fun toString(): String = "HtmlAttrSet[${values.size}](${values.toList().take(3)}, input=$input)"

    companion object {

        fun create(input: String, vararg attrNames: String): HtmlAttrSet {
            // For example, width and height become (width|height).
            val nameRegExPart = attrNames.map(String::lowercase).joinToString(prefix = "(", postfix = ")", separator = "|")
            return attrRegex(nameRegExPart)
                .findAll(input)
                .fold(mutableMapOf<String, String>(),
                    { map, matchResult ->
                        val name = attrName(matchResult)
                        val value = attrValue(matchResult)
                        // When an attribute appears more than once, the first match wins.
                        map.putOnce(name) { value }
                    })
                .let { HtmlAttrSet(input, it) }
        }
    }
}
