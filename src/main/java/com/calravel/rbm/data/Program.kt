/*
 * A program read by Gson. Because a no-arg constructor runs first, the initial values here stay
 * whenever the JSON omits a key.
 */
package com.calravel.rbm.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An on-demand program (or a show, opened by its show id) with its episodes, newest first.
 */
class Program() : Serializable {
    enum class ProgramGroupingStyle { NONE, MONTH }

    val id: Int? = null
    var title: String? = null
    val programLogo = ""
    @SerializedName("show") val isShow = false
    val showId: String? = null
    var groupingStyle = ProgramGroupingStyle.NONE
    /**
     * Kept mutable because RbmWebApi sorts it in place.
     */
    val segments: MutableList<Segment> = ArrayList()

    constructor(title: String?) : this() {
        this.title = title
    }
}
