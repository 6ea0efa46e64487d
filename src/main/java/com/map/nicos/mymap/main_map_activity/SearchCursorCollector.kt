package com.map.nicos.mymap.main_map_activity

import adapter.RecentSearchAdapter
import android.database.Cursor
import app.res.IntegerIds
import app.res.ViewIds
import kotlinx.coroutines.flow.FlowCollector

class SearchCursorCollector (private val mapsActivity: MapsActivity) : FlowCollector<Cursor?> {
    override suspend fun emit(value: Cursor?) {
        // Defining a new adapter to use with suggestions
        // The collector owns each cursor it gets: an empty one is closed here
        if (value!=null && value.count==0) { value.close(); return }
        // else start new Adapter
        var adapter = RecentSearchAdapter(
            mapsActivity.baseContext, IntegerIds.recentSearchItem, value,
            arrayOf("recentSearch"),
            intArrayOf(ViewIds.recentSearchText), 0)

        // setting the suggestions adapter; the cursor of the one it replaces has no other reader
        val previous = mapsActivity.binding.searchView.suggestionsAdapter?.cursor
        mapsActivity.binding.searchView.setSuggestionsAdapter(adapter)
        previous?.close()

    }
}
