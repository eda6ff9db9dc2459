/*
 * Builds the NavigationRequests that the menu and links use. Browser requests are ACTION_VIEW
 * intents, either for the donation URL from the string resources or for a given URL. The app menu
 * has fixed live and news fragment entries followed by one on-demand entry per station from the
 * on-demand picker. Router and AppNavigator later carry out these requests.
 */
package com.calravel.pma.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calravel.App
import com.calravel.R
import com.calravel.news.NewsFragment
import com.calravel.pma.feature.main.view.StreamPickerAdapter
import com.calravel.pma.feature.main.view.live.LiveFragment
import com.calravel.pma.feature.main.view.ondemand.OnDemandFragment

object NavigationDatasource {

    /**
     * Reads the donation URL from the string resources on every call.
     */
    @JvmStatic
    fun createDonationNavigation(): NavigationRequests =
        NavigationRequests.intent(Intent(Intent.ACTION_VIEW, Uri.parse(App.ctx().getString(R.string.donation_url))))

    /**
     * A null or empty URL gives null, so callers must be ready to get no request at all.
     */
    @JvmStatic
    fun createBrowserNavigation(url: String?): NavigationRequests? =
        if (url.isNullOrEmpty()) null else NavigationRequests.intent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * The app menu: live, news, then one on-demand item per station of the on-demand picker.
     */
    @JvmStatic
    fun forAppMenu(context: Context): AppMenu {
        // Mutable so that the per-station entries can be appended after the two fixed ones.
        val items = mutableListOf(
            MenuItem(MenuItem.Type.LIVE, NavigationRequests.fragment(LiveFragment::class.java)),
            MenuItem(MenuItem.Type.NEWS, NavigationRequests.fragment(NewsFragment::class.java)),
        )
        // The on-demand picker decides both how many on-demand items there are and their order; an
        // empty picker leaves only live and news.
        val onDemand = StreamPickerAdapter.getOnDemandInstance()
        for (i in 0 until onDemand.count) {
            val args = Bundle()
            // Each station gets its own fresh Bundle, keyed by ARG_STATION, so the menu items
            // never share arguments.
            args.putSerializable(OnDemandFragment.ARG_STATION, onDemand.get(i))
            items.add(MenuItem(MenuItem.Type.ON_DEMAND, NavigationRequests.fragment(OnDemandFragment::class.java, args)))
        }
        return AppMenu(items)
    }

    /**
     * True only for the per-station items that forAppMenu appends.
     */
    @JvmStatic
    fun isItemOnDemand(item: MenuItem): Boolean = item.type == MenuItem.Type.ON_DEMAND

    class AppMenu(val menuItems: List<MenuItem>)
}
