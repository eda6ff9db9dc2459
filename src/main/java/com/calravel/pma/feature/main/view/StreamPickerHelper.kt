/*
 * Extension helpers that read and set a StreamPickerAdapter's selection, picking a station from a
 * live station list by walking backward from a start position.
 */
package com.calravel.pma.feature.main.view

import android.widget.AdapterView
import com.calravel.App
import com.calravel.rbm.data.Station

fun StreamPickerAdapter.getSelectedStation(index: Int): Station? {
	return takeIf {
		index in 0 until count
	}?.get(index)
}

@Deprecated("TODO: will(should) be removed")
fun switchNewsOnDemandStreamPickers(position: Int) {
	StreamPickerAdapter.getNewsInstance().setAnyAvailable(App.ctx()!!.model().stations, position)
	StreamPickerAdapter.getOnDemandInstance().setAnyAvailable(App.ctx()!!.model().stations, position)
}

fun StreamPickerAdapter.setAnyAvailable(
	liveStations: List<Station>,
	startPos: Int
) {
	// The nearest known station at or below startPos wins; startPos must be below
	// liveStations.size or indexing throws, and a negative startPos selects nothing.
	for (i in startPos downTo 0) {
		val stationInfoIndex = getStationInfoIndex(liveStations[i])
		if (stationInfoIndex != AdapterView.INVALID_POSITION) {
			this.selectedIndex = stationInfoIndex
			return
		}
	}
	this.selectedIndex = AdapterView.INVALID_POSITION
}
