package com.map.nicos.mymap.main_map_activity

import kotlinx.coroutines.flow.FlowCollector

class LocationStateCollector (private val mapsActivity: MapsActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Because && binds tighter than ||, this holds when location is enabled and exactly one of
        // "online" or "network enabled and connected" is true.
        if (mapsActivity.checkingNetworksAndGPSStatus.isNetworkEnabled() && mapsActivity.checkingNetworksAndGPSStatus.isNetworkConnected() && mapsActivity.checkingNetworksAndGPSStatus.isLocationEnabled()
            && !mapsActivity.checkingNetworksAndGPSStatus.isOnline()
            || mapsActivity.checkingNetworksAndGPSStatus.isOnline() && mapsActivity.checkingNetworksAndGPSStatus.isLocationEnabled()
            && (!mapsActivity.checkingNetworksAndGPSStatus.isNetworkEnabled() || !mapsActivity.checkingNetworksAndGPSStatus.isNetworkConnected())){
            // The flag is set before the retry, and only when that mismatch is present.
            mapsActivity.locationViewModel.setGeocodingRequested(true)
            mapsActivity.retryGeocoding()
        }
    }
}
