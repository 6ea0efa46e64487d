/*
 * Suspending wrapper that passes a location, its map position, radius, optional marker, marker map
 * and list unchanged to addLocationMarker.
 */
package com.map.nicos.mymap.main_map_activity

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import map.MarkerMap
import marker.LocationMarker

suspend fun mapMarkerCoroutine(mapsActivity: MapsActivity,location: Location, latLng: LatLng, radius: Float, marker: LocationMarker?, markerMap: MarkerMap, markerList: MutableList<LocationMarker>){
    mapsActivity.addLocationMarker(location,latLng,radius,marker,markerMap, markerList)
}
