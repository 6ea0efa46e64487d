/*
 * Builds the map screen's view holder. inflate creates the layout with no parent, finds the three
 * child views by id and keeps them with the root. MapsActivity calls inflate in onCreate and
 * passes the root to setContentView.
 */
package com.map.nicos.mymap.main_map_activity

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.map.nicos.mymap.R

/** The map screen's views that its code uses: the search view and the coordinate and address texts. */
class ActivityMapsBinding private constructor(
    val root: LinearLayout,
    val searchView: SearchView,
    val coordinatesText: TextView,
    val addressText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMapsBinding {
            val root = inflater.inflate(R.layout.activity_maps, null, false) as LinearLayout
            // requireViewById throws IllegalArgumentException when an id is missing from the
            // layout. The cast above throws if the layout's root is not a LinearLayout.
            return ActivityMapsBinding(
                root,
                ViewCompat.requireViewById(root, R.id.maps_search_view),
                ViewCompat.requireViewById(root, R.id.maps_coordinates_text),
                ViewCompat.requireViewById(root, R.id.maps_address_text)
            )
        }
    }
}
