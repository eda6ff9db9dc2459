/*
 * Chooses a segment's display method. It passes the segment's method, an UNSPECIFIED check and a
 * deserialiser to the layout's first SELECT_DISPLAY_METHOD overlay. With no such overlay or a null
 * result, the segment's own method is used.
 */
package com.calravel.pma.app.navigation

import com.calravel.rbm.data.ElementOverlay
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.impl.Converters

fun resolveDisplayMethod(layout: StationLayout, segment: Segment): Segment.DisplayMethod {
    val overlay = layout.elementOverlays.firstOrNull { it.type == ElementOverlay.Type.SELECT_DISPLAY_METHOD }
    return overlay?.resolve(segment.displayMethod, { displayMethod ->
        displayMethod == Segment.DisplayMethod.UNSPECIFIED
    }, { Converters.DisplayMethodConverter().deserialize(it) })
        ?: segment.displayMethod
}
