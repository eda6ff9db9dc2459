package com.calravel.model

import com.annimon.stream.Optional
import com.calravel.commons.lang.LangUtils
import com.calravel.model.entity.StationGroup
import com.calravel.pma.feature.main.enitity.SegmentFeed
import com.calravel.pma.feature.registration.entity.RegistrationModel
import com.calravel.pma.feature.triton.entity.Triton
import com.calravel.pra.migration.Migration
import com.calravel.rbm.RbmApi
import com.calravel.rbm.api.RbmWebApi
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.data.Underwriting

/**
 * Interface to the data model. This is expected to be independent of any specific UI, Activity, or other Android concept.
 * It provides access to what the user can see, such as stations and programs.
 */
interface Model {

    @Deprecated("use rbmWebApi")
    val rbmApi: RbmApi
    val rbmWebApi: RbmWebApi
    /**
     * This is an Optional, not a nullable value, so callers must check that it is present before
     * using it.
     */
    val triton: Optional<Triton>
    val stations: MutableList<Station>
    /**
     * The getter is declared to throw ApplicationErrorException so Java callers must handle it,
     * and it may still return null.
     */
    @get:Throws(LangUtils.ApplicationErrorException::class)
    val primaryStation: Station?
    fun getStation(id: Int): Station?
    var liveSelectedStation: Station?
    val liveSelectedStationIndex: Int
    fun getFavoriteManger(station: Station): FavoriteManger
    fun getUnderwriting(station: Station, stationLayout: StationLayout): Underwriting
    fun getLiveStationLayouts(station: Station): List<StationLayout>
    fun getStationGroup(): StationGroup
    fun getChildSecurity(): ChildSecurity
    fun getRegistration(): RegistrationModel

    /**
     * A segment feed can be loaded from a direct URL or from a station together with one of its
     * layouts.
     */
    fun loadSegments(url: String): SegmentFeed

    fun loadSegments(parentStation: Station, stationLayout: StationLayout): SegmentFeed
    fun getSegment(info: SegmentShortInfo): Segment?

    /**
     * Return true if the user is still signed into the remote service
     * @return true if the user is still signed into the remote service
     */
    fun isUserAuthorized(): Boolean
    fun isRbmUserAuthorized(): Boolean
    fun hasAuthenticatedContent(): Boolean
    fun migration(): Migration.Model
}
