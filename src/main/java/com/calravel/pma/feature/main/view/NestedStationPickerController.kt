/*
 * Links a PagedTabsView of first-level stations to a picker for their child stations. Constructing
 * the controller selects the tab that owns the initial station and registers itself for both tab
 * clicks and tab selections. Selecting a tab reports that first-level station. Clicking a tab with
 * more than one child opens a dialog listing the children, and choosing one re-selects the tab and
 * reports that child instead. Every selection goes through performSelectStation, which notifies
 * the listener, remembers the id for highlighting in the next dialog and stores it in the shared
 * SelectedChannelIdRepo.
 */
package com.calravel.pma.feature.main.view

import android.app.AlertDialog
import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

import com.google.common.base.Strings
import com.nostra13.universalimageloader.core.ImageLoader
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.util.Ui
import com.calravel.commons.extension.androidx.core.getColorCompat
import com.calravel.commons.lang.LangUtils
import com.calravel.model.entity.StationGroup
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo
import com.calravel.rbm.data.Station
import com.calravel.utils.UrlUtils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

internal class NestedStationPickerController(
    stationIndicator: PagedTabsView, stationGroup: StationGroup,
    initialStationIndex: Int,
) : PagedTabsView.OnTabClickListener, PagedTabsView.OnTabSelectListener {

    private val mStationIndicator: PagedTabsView
    private val mStationGroup: StationGroup
    /**
     * Id of the last station passed to performSelectStation. It starts at 0, so before any
     * selection the dialog highlights only a child whose id is 0.
     */
    private var mSelectedId = 0

    /**
     * Optional. When it is null, selections are still remembered and stored, but no one is
     * notified.
     */
    private var mListener: OnStationSelectListener? = null

    init {
        // Select the tab of the first-level station that owns the initial station
        val firstLevelStationIndex = stationGroup.firstLevelStations
            .indexOf(stationGroup.searchParent(stationGroup[initialStationIndex]))
        // indexOf yields -1 when the parent is not among firstLevelStations, and that value is
        // passed to the indicator unchanged.
        stationIndicator.selectedTabIndex = firstLevelStationIndex
        stationIndicator.setOnTabClickListener(this)
        stationIndicator.setOnTabSelectListener(this)

        this.mStationIndicator = stationIndicator
        mStationGroup = stationGroup
    }

    /**
     * Returns true only when the tab's station has two or more children and the picker dialog was
     * shown. With zero or one child it returns false and opens nothing.
     */
    override fun onTabClick(position: Int): Boolean {
        val station = mStationGroup.firstLevelStations[position]
        val children = mStationGroup.getChildStationsFor(station)
        return if (children.size > 1) {
            showChildrenPicker(position, children)
            true
        } else {
            false
        }
    }

    /**
     * Reports the first-level station itself, never one of its children.
     */
    override fun onTabSelect(position: Int) {
        val station = mStationGroup.firstLevelStations[position]
        performSelectStation(station)
    }

    private fun showChildrenPicker(tabPosition: Int, children: List<Station>) {
        val context = mStationIndicator.context

        val lv = createListView(context)
        // The adapter receives the id remembered at this moment, so the child chosen last time is
        // highlighted.
        val adapter = StationPopupAdapter(context, mSelectedId.toLong(), children)
        lv.setAdapter(adapter)

        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        // The column holds a 72dp title, a 1dp divider, and then the list filling the rest.
        column.addView(createTitle(context), LinearLayout.LayoutParams.MATCH_PARENT,
            Ui.dp2px(context, 72f))
        column.addView(createDivider(context), LinearLayout.LayoutParams.MATCH_PARENT,
            Ui.dp2px(context, 1f))
        column.addView(lv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        val dialog = AlertDialog.Builder(context).setView(column).create()

        // The indicator is moved to the owning tab and refreshed before the child is reported, so
        // the tab strip and the listener agree on the selection when the dialog closes.
        lv.setOnItemClickListener { _, _, position, _ ->
            val child = adapter.getItem(position)
            mStationIndicator.selectedTabIndex = tabPosition
            mStationIndicator.notifyDataSetChanged()
            performSelectStation(child)
            dialog.dismiss()
        }
        dialog.show()

        // Applied after show() so the dialog's own layout does not override the fixed
        // stream_popup_width. The height wraps the content.
        dialog.window!!.setLayout(context.resources.getDimensionPixelOffset(R.dimen.stream_popup_width),
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * The listener runs before mSelectedId is updated, so inside the callback mSelectedId still
     * holds the previous selection. The id is then written to SelectedChannelIdRepo, fetched
     * through the Hilt entry point on each call. App.ctx()!! throws if no application context is
     * available.
     */
    fun performSelectStation(station: Station) {
        mListener?.onStationSelect(station)
        mSelectedId = station.id
        EntryPointAccessors.fromApplication(App.ctx()!!, InjectionEntryPoint::class.java)
            .injectChannelSelectionState().setSelectedChannelId(mSelectedId)
    }

    fun setListener(listener: OnStationSelectListener?) {
        mListener = listener
    }

    /**
     * List adapter over a fixed child list. Observer registration is ignored and isEmpty always
     * reports false, so the list never reacts to later changes. Items and titles come from the
     * StreamPickerAdapter base through get and getPageTitle.
     */
    class StationPopupAdapter(
        private val mContext: Context, private val mSelectedId: Long,
        children: List<Station>?,
    ) : StreamPickerAdapter(children, false), ListAdapter {

        private val mInflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        private val mHighlightColor: Int = mContext.resources.getColor(R.color.stream_popup_current_item_highlight)

        override fun isEmpty(): Boolean {
            return false
        }

        override fun registerDataSetObserver(observer: DataSetObserver) {}

        override fun unregisterDataSetObserver(observer: DataSetObserver) {}

        override fun getItem(position: Int): Station {
            return get(position)
        }

        override fun getItemId(position: Int): Long {
            return getItem(position).id.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = mInflater.inflate(R.layout.stream_picker_popup_view, parent, false)
            }

            val tv = view!!.findViewById<TextView>(R.id.textView)
            val iv = view.findViewById<ImageView>(R.id.image)
            view.tag = position

            // A row counts as selected when its station id equals the id handed in when the dialog
            // was built.
            val selected = mSelectedId == getItemId(position)
            view.contentDescription = getItem(position).name
            val pageTitle = getPageTitle(position)
            // A title that is null or only spaces and control characters counts as absent, and the
            // row then falls back to the station logo.
            if (LangUtils.isNotEmpty(Strings.nullToEmpty(pageTitle).trim { it <= ' ' })) {
                tv.text = pageTitle
                tv.visibility = TextView.VISIBLE
                // Selected rows use black text and the others red. The image is made INVISIBLE
                // rather than GONE, so it keeps its space in the row.
                tv.setTextColor(mContext.resources
                    .getColor(if (selected) R.color.black else R.color.red))
                iv.visibility = ImageView.INVISIBLE
            } else {
                tv.visibility = TextView.INVISIBLE

                val logo = getItem(position).channelLogo
                if (logo != null) {
                    // Prefer a bundled drawable named after the logo file, otherwise load it remotely
                    val name = UrlUtils.getImageName(logo).lowercase()
                    // getIdentifier returns 0 when no drawable has that name, and that case hands
                    // the logo URL to ImageLoader.
                    val id = mContext.resources.getIdentifier(name, "drawable",
                        mContext.packageName)
                    if (id == 0) {
                        val loader = ImageLoader.getInstance()
                        loader.displayImage(logo, iv)
                    } else {
                        iv.setImageResource(id)
                    }
                } else {
                    // Clearing the drawable keeps a recycled row from still showing the logo of
                    // the row it last displayed.
                    iv.setImageDrawable(null)
                }
                // In logo mode, selection is marked by a background color behind the image instead
                // of by a text color.
                iv.setBackgroundColor(if (selected) mHighlightColor else Color.TRANSPARENT)
                iv.visibility = ImageView.VISIBLE
            }
            return view
        }

        /**
         * A single view type lets any recycled row be reused for any position.
         */
        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun areAllItemsEnabled(): Boolean {
            return true
        }

        override fun isEnabled(position: Int): Boolean {
            return true
        }
    }

    interface OnStationSelectListener {
        fun onStationSelect(station: Station)
    }

    /**
     * Builders for the dialog's parts. The title and divider get no size here, because
     * showChildrenPicker sizes them through LayoutParams.
     */
    companion object {
        internal fun createTitle(context: Context): TextView {
            val resources = context.resources

            val title = TextView(context)
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            title.setText(R.string.select_a_stream)
            title.setBackgroundColor(resources
                .getColor(R.color.stream_popup_title_bg_mask))
            title.setTextColor(resources.getColor(R.color.stream_popup_title_text))
            title.gravity = Gravity.CENTER
            return title
        }

        internal fun createDivider(context: Context): View {
            val resources = context.resources

            val divider = View(context)
            divider.setBackgroundColor(resources
                .getColor(R.color.stream_popup_title_divider))
            return divider
        }

        /**
         * The list background and its 1dp item dividers come from the stream popup colors.
         */
        internal fun createListView(context: Context): ListView {
            val lv = ListView(context)
            lv.setBackgroundColor(getColorCompat(context, R.color.stream_popup_background))
            lv.divider = ColorDrawable(getColorCompat(
                context,
                R.color.stream_popup_item_divider))
            lv.dividerHeight = Ui.dp2px(context, 1f)
            return lv
        }
    }

    /**
     * Lets this class, which Hilt does not construct, fetch SelectedChannelIdRepo from the
     * singleton component at call time.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InjectionEntryPoint {

        fun injectChannelSelectionState(): SelectedChannelIdRepo
    }
}
