/*
 * Two plain flags. MapsActivity clears the location flag on a fix or when GPS is off. It sets the
 * geocoding flag on a network fix and clears it once an address is parsed.
 */
package com.map.nicos.mymap.main_map_activity

import androidx.lifecycle.ViewModel

/**
 * What the map screen still waits for: a location fix, and the address of a network fix. Kept
 * here so a pending request outlives a configuration change.
 */
class LocationViewModel : ViewModel() {
    private var locationRequested = false
    private var geocodingRequested = false

    fun setLocationRequested(requested: Boolean) {
        locationRequested = requested
    }

    fun isLocationRequested() = locationRequested

    fun setGeocodingRequested(requested: Boolean) {
        geocodingRequested = requested
    }

    fun isGeocodingRequested() = geocodingRequested
}
