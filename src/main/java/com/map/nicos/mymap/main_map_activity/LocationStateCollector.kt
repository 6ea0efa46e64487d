package com.map.nicos.mymap.main_map_activity

import kotlinx.coroutines.flow.FlowCollector

class LocationStateCollector (private val mapsActivity: MapsActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Holds when location is enabled and the network is enabled, connected and online, so
        // the look-up can reach its service.
        if (mapsActivity.checkingNetworksAndGPSStatus.isNetworkEnabled() && mapsActivity.checkingNetworksAndGPSStatus.isNetworkConnected() && mapsActivity.checkingNetworksAndGPSStatus.isLocationEnabled()
            && mapsActivity.checkingNetworksAndGPSStatus.isOnline()){
            // The flag is set before the retry.
            mapsActivity.locationViewModel.setGeocodingRequested(true)
            mapsActivity.retryGeocoding()
        }
    }
}
