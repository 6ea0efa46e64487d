package com.map.nicos.mymap.main_map_activity

import adapter.RecentSearchAdapter
import android.database.Cursor
import app.res.IntegerIds
import app.res.ViewIds
import kotlinx.coroutines.flow.FlowCollector

class SearchCursorCollector (private val mapsActivity: MapsActivity) : FlowCollector<Cursor?> {
    override suspend fun emit(value: Cursor?) {
        // Defining a new adapter to use with suggestions
        if (value!=null && value.count==0) return
        // else start new Adapter
        var adapter = RecentSearchAdapter(
            mapsActivity.baseContext, IntegerIds.recentSearchItem, value,
            arrayOf("recentSearch"),
            intArrayOf(ViewIds.recentSearchText), 0)

        // setting the suggestions adapter
        mapsActivity.binding.searchView.setSuggestionsAdapter(adapter)

    }
}
