/*
 * While location is enabled, each emission marks location as requested in the view model, then
 * refreshes the activity's location.
 */
package com.map.nicos.mymap.main_map_activity

import kotlinx.coroutines.flow.FlowCollector

class LocationServiceCollector (private val mapsActivity: MapsActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted value itself is not read.
        if(mapsActivity.checkingNetworksAndGPSStatus.isLocationEnabled()) {
            mapsActivity.locationViewModel.setLocationRequested(true)
            mapsActivity.refreshLocation()
        }
    }
}
