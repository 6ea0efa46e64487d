/*
 * Turns each low-battery trigger into a notification. The text is two string resources around the
 * battery level read at that moment. It is shown through the activity's notification helper with
 * the extra arguments Close_App and ignore.
 */
package com.map.nicos.mymap.main_map_activity

import app.res.StringIds
import kotlinx.coroutines.flow.FlowCollector

class BatteryMessageCollector (private val mapsActivity: MapsActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted Boolean is ignored; the battery level is read at the moment of emission.
        val message=mapsActivity.getString(StringIds.batteryMessageStart)+mapsActivity.batteryAndChargingStatus.batteryLevel()+" "+mapsActivity.getString(
            StringIds.batteryMessageEnd)
        // Passes id 9, while DistanceMessageCollector passes 8, so the two notifications use
        // different ids.
        mapsActivity.notificationProcess.showActionNotification(message, 9,"Close_App","ignore")
    }
}
