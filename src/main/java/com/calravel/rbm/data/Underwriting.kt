/*
 * Holds one sponsor message's title, image and click target, optionally tied to a layout id.
 */
package com.calravel.rbm.data

/**
 * A sponsor's message: for one layout, or for all of them when no layout is named.
 */
class Underwriting {
    val layoutId: Int? = null
    val title: String? = null
    val imageUrl: String? = null
    val clickUrl: String? = null
}
