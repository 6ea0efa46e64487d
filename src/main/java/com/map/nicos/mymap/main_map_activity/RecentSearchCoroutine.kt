package com.map.nicos.mymap.main_map_activity

suspend fun recentSearchCoroutine(mapsActivity: MapsActivity,locationName : String, searchHistoryList : MutableList<MutableMap<String, String>?>){
    // Suspends until saveRecentSearch returns; arguments pass through unchanged.
    mapsActivity.saveRecentSearch(locationName,searchHistoryList)
}
