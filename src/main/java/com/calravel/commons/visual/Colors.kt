/*
 * Formats a packed ARGB int as text. toHex drops the alpha, so 0x80FF0000 gives "#FF0000". The CSS
 * form of the same color is "rgba(255, 0, 0, 0.502)", since its alpha is 128/255.
 */
package com.calravel.commons.visual

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object Colors {

    @JvmStatic
    fun toHex(color: Int): String = String.format(Locale.US, "#%06X", color and 0xFFFFFF)

    /** "rgba(r, g, b, a)" with a 0..1. */
    @JvmStatic
    fun toCssRgbaExpression(color: Int): String {
        val alpha = DecimalFormat("0.###", DecimalFormatSymbols(Locale.US))
            .format((color ushr 24) / 255.0)
        return "rgba(${(color shr 16) and 0xFF}, ${(color shr 8) and 0xFF}, ${color and 0xFF}, $alpha)"
    }
}
