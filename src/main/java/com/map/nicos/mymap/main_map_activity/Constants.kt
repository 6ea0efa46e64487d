/*
 * Millisecond durations: one second is 1000 and one minute is 60 × 1000 = 60000.
 */
package com.map.nicos.mymap.main_map_activity

object Constants {
    const val ONE_SECOND_MILLISEC = 1000L
    const val ONE_MINUTE_MILLISEC = 60 * ONE_SECOND_MILLISEC
}
