/*
 * Each emission, whatever its value, makes the activity refresh its map state.
 */
package com.map.nicos.mymap.main_map_activity

import kotlinx.coroutines.flow.FlowCollector

class PermissionGrantCollector(private val mapsActivity: MapsActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        mapsActivity.refreshMapState()
    }
}
