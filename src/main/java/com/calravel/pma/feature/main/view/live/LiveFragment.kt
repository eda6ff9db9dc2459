/*
 * Builds its view in code: a tab row, a status line and a vertical scroll of rows. Once
 * MainActivity's Initialization reports ready, it fills both shared stream pickers, labels the
 * tabs with the first-level station names and creates a NestedStationPickerController. Each
 * station the controller selects is stored in the model and rendered by showStation, which
 * rebuilds every row. Segment tiles load in the background under the disposables. Favourites rows
 * are remembered so onResume can refresh them, and onDestroyView drops everything tied to the
 * view.
 */
package com.calravel.pma.feature.main.view.live

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.util.Ui
import com.calravel.model.StationLayouts
import com.calravel.pma.app.navigation.OnSegmentClickHelper
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.main.view.NestedStationPickerController
import com.calravel.pma.feature.main.view.PagedTabsView
import com.calravel.pma.feature.main.view.StreamPickerAdapter
import com.calravel.pma.feature.main.view.switchNewsOnDemandStreamPickers
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import com.nostra13.universalimageloader.core.ImageLoader
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Tabs of the first-level stations above the selected station's layouts, one row per layout.
 */
class LiveFragment : Fragment() {

    private lateinit var tabs: PagedTabsView
    private lateinit var status: TextView
    private lateinit var rows: LinearLayout
    /**
     * Stays null until data is ready. It also acts as the guard that keeps setup to once per view.
     */
    private var controller: NestedStationPickerController? = null
    /**
     * Only favourites rows paired with their items, kept so they can be refreshed on resume. Every
     * rebuild clears the list.
     */
    private val favorites = mutableListOf<Pair<FavoritesHolder, ListItem<StationLayout>>>()
    /**
     * Holds the segment loads of the current rows. They are cancelled when the station changes or
     * the view is destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        tabs = PagedTabsView(context)
        status = TextView(context)
        status.setText(R.string.live_loading)
        rows = LinearLayout(context)
        rows.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(context)
        scroll.addView(rows)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // The tab row gets a fixed height from a dimension resource.
        root.addView(tabs, MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.live_tabs_height))
        root.addView(status)
        root.addView(scroll, MATCH_PARENT, MATCH_PARENT)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val initialization = (requireActivity() as MainActivity).getInitialization()
        // ready can be delivered more than once, for example to a recreated view's observer, so
        // the controller check limits setup to one run per view.
        initialization.ready.observe(viewLifecycleOwner) { if (it == true && controller == null) onStartDataReady() }
        initialization.error.observe(viewLifecycleOwner) {
            // On error, the loading text is replaced with a message that includes the error's own
            // message.
            if (it != null) status.text = getString(R.string.live_load_error, it.message)
        }
    }

    override fun onResume() {
        super.onResume()
        // Favourites may have changed on another screen.
        favorites.forEach { (holder, item) -> holder.update(item) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear cancels pending loads but leaves the container usable for the next view, unlike
        // dispose.
        disposables.clear()
        // Resetting this lets the next view's ready observer run setup again.
        controller = null
    }

    private fun onStartDataReady() {
        val model = App.ctx()!!.model()
        // Both shared pickers receive the full station list, which also resets their picked index.
        StreamPickerAdapter.getNewsInstance().setStations(model.stations)
        StreamPickerAdapter.getOnDemandInstance().setStations(model.stations)
        // With no stations, the status line shows the empty message and no tabs or controller are
        // created. Because controller stays null, a later ready event tries again.
        if (model.stations.isEmpty()) {
            status.setText(R.string.live_no_stations)
            return
        }
        status.visibility = View.GONE
        val group = model.getStationGroup()
        tabs.setTitles(group.firstLevelStations.map { it.name })
        // A negative stored index falls back to the first tab; for example, -1 becomes 0.
        val initialIndex = model.liveSelectedStationIndex.coerceAtLeast(0)
        val controller = NestedStationPickerController(tabs, group, initialIndex)
        controller.setListener(object : NestedStationPickerController.OnStationSelectListener {
            override fun onStationSelect(station: Station) = showStation(station)
        })
        // Once this field is non-null, later ready events do not build a second controller.
        this.controller = controller
        // The stored live station is preferred. Only when there is none is group's entry at
        // initialIndex selected.
        controller.performSelectStation(model.liveSelectedStation ?: group[initialIndex])
    }

    private fun showStation(station: Station) {
        val model = App.ctx()!!.model()
        model.liveSelectedStation = station
        // The station is stored first, and then liveSelectedStationIndex is read and passed to
        // switchNewsOnDemandStreamPickers.
        switchNewsOnDemandStreamPickers(model.liveSelectedStationIndex)
        // Loads still running for the previous station's rows are cancelled so their results are
        // dropped.
        disposables.clear()
        rows.removeAllViews()
        favorites.clear()
        // Only the layouts chosen for the current configuration become rows, in the order
        // returned.
        for (layout in StationLayouts.selectForConfiguration(model.getLiveStationLayouts(station), requireContext())) {
            val item = ListItem(layout)
            // Favourites rows are recorded with their item for onResume, while segment rows are
            // not.
            val holder = if (layout.isFavorites) FavoritesHolder(rows, HolderContext(station)).also { favorites += it to item }
            else SegmentsHolder(rows, station)
            // update runs before the row is added, so a segment row's load is already queued when
            // the row appears.
            holder.update(item)
            rows.addView(holder.itemView)
        }
    }

    /**
     * An inner class, so its loads can be added to the fragment's disposables and cancelled with
     * them.
     */
    private inner class SegmentsHolder(parent: ViewGroup, private val station: Station) : Holder(LinearLayout(parent.context)) {
        private val title = TextView(parent.context)
        private val tiles = LinearLayout(parent.context)

        init {
            // The cast holds because the constructor passes Holder a LinearLayout.
            val row = itemView as LinearLayout
            row.orientation = LinearLayout.VERTICAL
            title.setPadding(0, Ui.dp2px(parent.context, 12f), 0, 0)
            row.addView(title)
            val scroll = HorizontalScrollView(parent.context)
            scroll.addView(tiles)
            row.addView(scroll)
        }

        override fun update(item: ListItem<StationLayout>) {
            val layout = item.value
            title.text = layout.headerTitle
            // The segment fetch runs on the io scheduler and the result arrives on the main
            // thread, where views may be changed. A failure is only logged, leaving the row with
            // its title and no tiles.
            disposables.add(Single.fromCallable<List<SegmentShortInfo>> { App.ctx()!!.model().loadSegments(station, layout).segments }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showTiles(layout, it) }, { Log.e("LiveFragment", "loading ${layout.headerTitle}", it) }))
        }

        private fun showTiles(layout: StationLayout, segments: List<SegmentShortInfo>) {
            // Tiles are appended in the order of the segments. An empty list leaves the row with
            // just its title.
            for (info in segments) {
                // attachToRoot false returns the tile itself, which is added to the strip
                // explicitly below.
                val tile = LayoutInflater.from(itemView.context).inflate(R.layout.thumbnail, tiles, false)
                tile.findViewById<TextView>(android.R.id.title).text = info.title
                tile.contentDescription = info.title
                // The thumbnail URL is resolved against the layout before the image is loaded into
                // the tile's background view.
                ImageLoader.getInstance().displayImage(StationLayouts.resolveThumbnailUrl(layout, info.imageUrl),
                    tile.findViewById<ImageView>(android.R.id.background))
                // A tap hands the tile's context, the row's layout and the segment info to the
                // click helper.
                tile.setOnClickListener { OnSegmentClickHelper.handleSegmentClick(it.context, layout, info) }
                tiles.addView(tile)
            }
        }
    }
}
