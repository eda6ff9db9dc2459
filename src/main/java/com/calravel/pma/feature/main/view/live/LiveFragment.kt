package com.calravel.pma.feature.main.view.live

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The live screen: tabs of the first-level stations above the selected station's layouts, one
 * row per layout. Waits for the start data before showing anything.
 */
class LiveFragment : Fragment() {

    private var tabs: PagedTabsView? = null
    private var status: TextView? = null
    private var rows: RecyclerView? = null
    private var controller: NestedStationPickerController? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL

        val tabs = PagedTabsView(context)
        root.addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.live_tabs_height)))

        val status = TextView(context)
        val padding = Ui.dp2px(context, 16f)
        status.setPadding(padding, padding, padding, padding)
        status.setText(R.string.live_loading)
        root.addView(status, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))

        val rows = RecyclerView(context)
        rows.layoutManager = LinearLayoutManager(context)
        root.addView(rows, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        this.tabs = tabs
        this.status = status
        this.rows = rows
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initialization = (requireActivity() as MainActivity).getInitialization()
        initialization.ready.observe(viewLifecycleOwner) { ready ->
            if (ready == true && controller == null) onStartDataReady()
        }
        initialization.error.observe(viewLifecycleOwner) { error ->
            if (error != null) status?.text = getString(R.string.live_load_error, error.message)
        }
    }

    override fun onResume() {
        super.onResume()
        // Favourites may have changed on another screen.
        (rows?.adapter as? LayoutsAdapter)?.notifyFavoritesChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        controller = null
        tabs = null
        status = null
        rows = null
    }

    private fun onStartDataReady() {
        val model = App.ctx()!!.model()
        val stations = model.stations
        StreamPickerAdapter.getNewsInstance().setStations(stations)
        StreamPickerAdapter.getOnDemandInstance().setStations(stations)
        if (stations.isEmpty()) {
            status?.setText(R.string.live_no_stations)
            return
        }
        status?.visibility = View.GONE

        val group = model.getStationGroup()
        val tabs = tabs!!
        tabs.setTitles(group.firstLevelStations.map { it.name })
        // With no live station yet the first station is the initial one.
        val initialIndex = model.liveSelectedStationIndex.coerceAtLeast(0)
        val controller = NestedStationPickerController(tabs, group, initialIndex)
        controller.setListener(object : NestedStationPickerController.OnStationSelectListener {
            override fun onStationSelect(station: Station) {
                showStation(station)
            }
        })
        this.controller = controller
        controller.performSelectStation(model.liveSelectedStation ?: group[initialIndex])
    }

    /**
     * Makes the station the live one, moves the news and on-demand pickers to it and shows its
     * layouts for this screen.
     */
    private fun showStation(station: Station) {
        val model = App.ctx()!!.model()
        model.liveSelectedStation = station
        switchNewsOnDemandStreamPickers(model.liveSelectedStationIndex)

        val layouts = StationLayouts.selectForConfiguration(model.getLiveStationLayouts(station), requireContext())
        // A new adapter drops the rows (and recycled rows) of the previous station.
        disposables.clear()
        rows?.adapter = LayoutsAdapter(station, layouts, disposables)
    }

    private class LayoutsAdapter(
        private val station: Station,
        private val layouts: List<StationLayout>,
        private val disposables: CompositeDisposable,
    ) : RecyclerView.Adapter<Holder>() {

        override fun getItemViewType(position: Int): Int =
            if (layouts[position].isFavorites) TYPE_FAVORITES else TYPE_SEGMENTS

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            if (viewType == TYPE_FAVORITES) FavoritesHolder(parent, HolderContext(station))
            else SegmentsHolder(parent, station, disposables)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.update(ListItem(layouts[position]))
        }

        override fun getItemCount(): Int = layouts.size

        fun notifyFavoritesChanged() {
            layouts.forEachIndexed { position, layout -> if (layout.isFavorites) notifyItemChanged(position) }
        }
    }

    /**
     * A layout's title above a row of segment tiles, loaded off the main thread.
     */
    private class SegmentsHolder(
        parent: ViewGroup,
        private val station: Station,
        private val disposables: CompositeDisposable,
    ) : Holder(createRow(parent)) {

        private val title: TextView = itemView.findViewById(android.R.id.title)
        private val tiles: LinearLayout = itemView.findViewById(android.R.id.list)
        private var loading: Disposable? = null

        override fun update(item: ListItem<StationLayout>) {
            val layout = item.value
            title.text = layout.headerTitle
            title.visibility = if (layout.headerTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            tiles.removeAllViews()

            loading?.let { disposables.remove(it) }
            val loading = Single.fromCallable<List<SegmentShortInfo>> {
                App.ctx()!!.model().loadSegments(station, layout).segments
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showTiles(layout, it) }, { Log.e(TAG, "loading segments of ${layout.headerTitle}", it) })
            disposables.add(loading)
            this.loading = loading
        }

        private fun showTiles(layout: StationLayout, segments: List<SegmentShortInfo>) {
            tiles.removeAllViews()
            val context = itemView.context
            val inflater = LayoutInflater.from(context)
            val width = context.resources.getDimensionPixelSize(R.dimen.live_tile_width)
            val height = context.resources.getDimensionPixelSize(R.dimen.live_tile_height)
            val margin = Ui.dp2px(context, 5f)
            for (info in segments) {
                val tile = inflater.inflate(R.layout.thumbnail, tiles, false)
                val lp = LinearLayout.LayoutParams(width, height)
                lp.setMargins(margin, 0, margin, 0)
                tile.layoutParams = lp
                tile.findViewById<TextView>(android.R.id.title).text = info.title
                tile.contentDescription = info.title
                ImageLoader.getInstance().displayImage(StationLayouts.resolveThumbnailUrl(layout, info.imageUrl),
                    tile.findViewById<ImageView>(android.R.id.background))
                tile.setOnClickListener { OnSegmentClickHelper.handleSegmentClick(it.context, layout, info) }
                tiles.addView(tile)
            }
        }

        companion object {
            fun createRow(parent: ViewGroup): View {
                val context = parent.context
                val padding = Ui.dp2px(context, 8f)
                val row = LinearLayout(context)
                row.orientation = LinearLayout.VERTICAL
                row.setPadding(0, padding, 0, padding)
                row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

                val title = TextView(context)
                title.id = android.R.id.title
                title.setPadding(padding, 0, padding, padding)
                title.setTextAppearance(android.R.style.TextAppearance_Medium)
                row.addView(title)

                val scroll = HorizontalScrollView(context)
                scroll.isHorizontalScrollBarEnabled = false
                val tiles = LinearLayout(context)
                tiles.id = android.R.id.list
                tiles.orientation = LinearLayout.HORIZONTAL
                scroll.addView(tiles)
                row.addView(scroll)
                return row
            }
        }
    }

    companion object {
        private const val TAG = "LiveFragment"
        private const val TYPE_FAVORITES = 1
        private const val TYPE_SEGMENTS = 0
    }
}
