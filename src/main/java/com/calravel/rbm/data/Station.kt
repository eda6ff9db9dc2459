/*
 * A station parsed from JSON and identified by its numeric id.
 */
package com.calravel.rbm.data

import java.io.Serializable

/**
 * A first-level station has no parent. Stations are equal when their ids are.
 */
class Station : Serializable {
    val id = 0
    val name = ""
    val channelLogo: String? = null
    val streamUrl = ""
    val parentId: Int? = null
    val feedbackEmail: String? = null
    val feedbackEmailSubject: String? = null
    val feedbackPhone: String? = null

    /**
     * Only id is compared, and hashCode is the id itself, so two stations with id 5 are equal and
     * hash to 5 whatever their names.
     */
    override fun equals(other: Any?) = other is Station && other.id == id

    override fun hashCode() = id

    override fun toString() = name.toString()
}
