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

/**
 * Navigation requests built from settings and the app menu.
 */
object NavigationDatasource {

    /**
     * Opens the donation URL setting in the browser.
     */
    @JvmStatic
    fun createDonationNavigation(): NavigationRequests {
        val url = App.ctx()!!.getString(R.string.donation_url)
        return NavigationRequests.intent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * A browser view of url; null for a null or empty url.
     */
    @JvmStatic
    fun createBrowserNavigation(url: String?): NavigationRequests? {
        if (url.isNullOrEmpty()) return null
        return NavigationRequests.intent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * The app menu: live, news, then one on-demand item per station of the on-demand picker.
     */
    @JvmStatic
    fun forAppMenu(context: Context): AppMenu {
        val items = mutableListOf(
            MenuItem(context.getString(R.string.menu_live), MenuItem.Type.LIVE,
                NavigationRequests.fragment(LiveFragment::class.java)),
            MenuItem(context.getString(R.string.menu_news), MenuItem.Type.NEWS,
                NavigationRequests.fragment(NewsFragment::class.java)),
        )
        val onDemand = StreamPickerAdapter.getOnDemandInstance()
        for (i in 0 until onDemand.count) {
            val station = onDemand.get(i)
            val args = Bundle()
            args.putSerializable(OnDemandFragment.ARG_STATION, station)
            items.add(MenuItem(context.getString(R.string.menu_on_demand, station.name), MenuItem.Type.ON_DEMAND,
                NavigationRequests.fragment(OnDemandFragment::class.java, args)))
        }
        return AppMenu(items)
    }

    @JvmStatic
    fun isItemOnDemand(item: MenuItem): Boolean = item.type == MenuItem.Type.ON_DEMAND

    class AppMenu(val menuItems: List<MenuItem>)
}
