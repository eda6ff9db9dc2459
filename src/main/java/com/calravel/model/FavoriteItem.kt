/*
 * Pairs a Program with its title, logo URL and the id and name of an optional source station.
 */
package com.calravel.model

import com.calravel.rbm.data.Program
import com.calravel.rbm.data.Station

class FavoriteItem(
    val title: String?,
    val thumbUrl: String,
    val program: Program,
    val sourceStationId: Int?,
    val sourceStationName: String?
) {
    companion object {
        @JvmStatic
        fun create(program: Program, sourceStation: Station?): FavoriteItem {
            // A null station leaves both source fields null.
            return FavoriteItem(program.title, program.programLogo, program, sourceStation?.id, sourceStation?.name)
        }
    }
}
