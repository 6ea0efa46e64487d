/*
 * Receives the counts that the send-location menu item asks the view model to emit, and only while
 * the map screen is started.
 */
package com.map.nicos.mymap.main_map_activity

import kotlinx.coroutines.flow.FlowCollector

class RecentSearchCountCollector (private val mapsActivity: MapsActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Every emitted Int reaches showSmsDialog; nothing is filtered or de-duplicated here.
        mapsActivity.showSmsDialog(value)
    }
}
