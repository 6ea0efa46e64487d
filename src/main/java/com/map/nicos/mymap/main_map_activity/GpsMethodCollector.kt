/*
 * On each emission, shows a long resource toast while the activity uses the GPS method and has no
 * coordinates yet.
 */
package com.map.nicos.mymap.main_map_activity

import android.widget.Toast
import app.res.StringIds
import kotlinx.coroutines.flow.FlowCollector

class GpsMethodCollector (private val mapsActivity: MapsActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored; only activity state decides.
        if (mapsActivity.locationMethod==MapsActivity.LocationMethod.GPS_METHOD && mapsActivity.latitude=="" && mapsActivity.longitude=="") mapsActivity.variousProcesses.showResourceToast(
            StringIds.gpsWaitMessage,Toast.LENGTH_LONG)
    }
}
