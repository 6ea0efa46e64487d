/*
 * Refreshes the activity database's invalidation tracker from a suspending context.
 */
package com.map.nicos.mymap.main_map_activity

suspend fun MapsActivity.mapLoadCoroutine(){
    myRoomDatabase.invalidationTracker.refresh()
}
