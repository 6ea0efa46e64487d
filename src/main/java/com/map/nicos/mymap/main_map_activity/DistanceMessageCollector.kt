/*
 * Turns each emitted distance into a notification message and shows it through the activity's
 * notification process.
 */
package com.map.nicos.mymap.main_map_activity

import app.res.StringIds
import kotlinx.coroutines.flow.FlowCollector

class DistanceMessageCollector (private val mapsActivity: MapsActivity) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // The distance is rounded to the nearest whole number, so 12.5 gives 13.
        val message=mapsActivity.getString(StringIds.distanceMessageStart)+ Math.round(value)+" "+mapsActivity.getString(StringIds.distanceMessageEnd)
        mapsActivity.notificationProcess.showActionNotification(message, 8,"Close_App","ignore")
    }
}
