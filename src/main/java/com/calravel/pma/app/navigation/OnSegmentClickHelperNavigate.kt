/*
 * Routes a segment's navigation target to a screen through the application router. navigate maps
 * each Segment.Navigation value to a fragment class, an intent or a prepared request. The private
 * helpers build the requests that need more than a class: an on-demand tab picked from the app
 * menu, an intent-based login activity, and a voice recording fragment with arguments taken from
 * the layout and segment. Unknown destinations are reported as errors instead of navigating.
 */
package com.calravel.pma.app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import com.annimon.stream.Optional
import com.annimon.stream.Stream
import com.calravel.App
import com.calravel.commons.lang.LangUtils
import com.calravel.fragments.BookmarksFragment
import com.calravel.fragments.EditStationsFragment
import com.calravel.fragments.LoginFragment
import com.calravel.messaging.GoogleServices
import com.calravel.news.NewsFragment
import com.calravel.pma._refactoring.Dependencies
import com.calravel.pma.feature.alarm.view.AlarmFragment
import com.calravel.pma.feature.allegsw.membership.view.AllegswMembershipLoginActivity
import com.calravel.pma.feature.helpandsupport.view.HelpAndSupportFragment
import com.calravel.pma.feature.main.view.StreamPickerAdapter
import com.calravel.pma.feature.main.view.live.LiveFragment
import com.calravel.pma.feature.main.view.ondemand.OnDemandFragment
import com.calravel.pma.feature.search.SearchFragment
import com.calravel.pma.feature.voicerecording.view.VoiceRecordingFragment
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.StationLayout

fun navigate(context: Context, dst: Segment.Navigation, stationLayout: StationLayout, segment: Segment) {
    // Requires the application context to be set; the !! throws otherwise.
    val app = App.ctx()!!
    val router = app.navigation.router
    when (dst) {
        Segment.Navigation.LIVE_SCREEN -> router.navigate(LiveFragment::class.java)
        Segment.Navigation.NEWS_SCREEN -> router.navigate(NewsFragment::class.java)
        Segment.Navigation.ONDEMAND_SCREEN -> navigateToOnDemandScreen(router, context)
        Segment.Navigation.BOOKMARKS_SCREEN -> router.navigate(BookmarksFragment::class.java)
        Segment.Navigation.SEARCH_SCREEN -> router.navigate(SearchFragment::class.java)
        Segment.Navigation.STATIONS_SCREEN -> router.navigate(EditStationsFragment::class.java)
        Segment.Navigation.ALARM_SCREEN -> router.navigate(AlarmFragment::class.java)
        // The sleep timer shares the alarm screen.
        Segment.Navigation.SLEEP_TIMER_SCREEN -> router.navigate(AlarmFragment::class.java)
        Segment.Navigation.HELP_AND_SUPPORT_SCREEN -> router.navigate(HelpAndSupportFragment::class.java)
        Segment.Navigation.AUTHORIZED_LOGIN -> router.navigate(LoginFragment::class.java)
        Segment.Navigation.ALLEGIANCE_AUTHORIZED_LOGIN -> navigateToAllegianceAuth(router, context)
        Segment.Navigation.VOICE_RECORDING -> navigateToVoiceRecording(router, stationLayout, segment)
        Segment.Navigation.DONATION -> router.navigate(NavigationDatasource.createDonationNavigation())
        // UNKNOWN is reported through GoogleServices rather than thrown, so the click changes no
        // screen. Any value not listed is ignored.
        Segment.Navigation.UNKNOWN -> GoogleServices.reportCrash(LangUtils.error("Navigation destination is unknown"))
        else -> Unit
    }
}

private fun navigateToOnDemandScreen(router: Router, context: Context) {
    val app = App.ctx()!!

    // check last selected stream - it should be on demand
    val liveSelectedStation = app.model().liveSelectedStation!!
    // INVALID_POSITION means the selected station is not in the on-demand picker.
    val isOnDemandSelected = StreamPickerAdapter.getOnDemandInstance().getStationIndexById(liveSelectedStation.id) != AdapterView.INVALID_POSITION
    // OnDemandFragment is the default request. It is replaced only when the station is absent from
    // the picker and the menu holds an on-demand item. For example, if the station is not in the
    // picker and an on-demand menu item exists, that item's request is used. If no such item
    // exists, the default is kept.
    var request = NavigationRequests.fragment(OnDemandFragment::class.java)
    if (!isOnDemandSelected) {
        // search in left menu fragment for corresponding on demand tab
        request = searchForFirstOnDemandNavMenuItem(context)
                .map { it.navigationRequest }.orElse(request)
    }

    router.navigate(request)
}

/**
 * Returns the first app-menu item, in menu order, that NavigationDatasource classes as on-demand,
 * or an empty Optional.
 */
private fun searchForFirstOnDemandNavMenuItem(context: Context): Optional<MenuItem> {
    return Stream.of(NavigationDatasource.forAppMenu(context).menuItems)
            .filter { NavigationDatasource.isItemOnDemand(it) }
            .findFirst()
}

private fun navigateToAllegianceAuth(router: Router, context: Context) {
    val intent = Intent(context, AllegswMembershipLoginActivity::class.java)
    val request = NavigationRequests.intent(intent)
    router.navigate(request)
}

private fun navigateToVoiceRecording(router: Router, stationLayout: StationLayout, segment: Segment) {
    // The title comes from the station layout header and the subtitle from the segment title.
    val bundle = Bundle()
    bundle.putString(
        VoiceRecordingFragment.ARG_TITLE,
        stationLayout.headerTitle
    )

    bundle.putString(
        VoiceRecordingFragment.ARG_SUBTITLE,
        segment.title
    )

    // The use case maps the segment to a receiver address. When it returns null, ARG_RECEIVER is
    // left out of the bundle.
    val receiver = Dependencies.get().useCaseGetReceiverEmailFromSegmentAuthor()(segment)
    receiver?.run {
        bundle.putString(
            VoiceRecordingFragment.ARG_RECEIVER,
            receiver
        )
    }

    router.navigate(VoiceRecordingFragment::class.java, bundle)
}
