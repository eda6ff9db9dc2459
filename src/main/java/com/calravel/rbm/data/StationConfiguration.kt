/*
 * A station's display configuration. The three player colours stay as JSON strings and are parsed
 * into colour ints each time they are read.
 */
package com.calravel.rbm.data

import android.graphics.Color
import com.calravel.pma.feature.triton.entity.Triton
import com.google.gson.annotations.SerializedName

/**
 * Colours are "#RRGGBB"; an absent one reads as null.
 */
class StationConfiguration {
    val favoritesDisplayStyle: String? = null
    val triton: Triton? = null
    @SerializedName("playerTextColor") private val textColor: String? = null
    @SerializedName("playerBackgroundColor") private val backgroundColor: String? = null
    @SerializedName("playerButtonColor") private val buttonColor: String? = null

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse, so a malformed
     * colour fails when it is read, not when the JSON is parsed.
     */
    val playerTextColor get() = textColor?.let(Color::parseColor)
    val playerBackgroundColor get() = backgroundColor?.let(Color::parseColor)
    val playerButtonColor get() = buttonColor?.let(Color::parseColor)
}
