/*
 * Tests the search box. A query is geocoded through the shadow geocoder, moves the marker and the
 * camera, and fills the text fields. When the "recent_search_key" switch is on, the query is also
 * stored once per spelling, ignoring case, in the Room recent-search table and offered back as a
 * suggestion. The rows helper reads that table directly so stored text can be compared.
 */
package com.map.nicos.mymap.main_map_activity

import android.widget.SearchView
import com.google.android.gms.maps.model.LatLng
import com.map.nicos.mymap.R
import com.map.nicos.mymap.main_map_activity.MapsScreen.address
import com.map.nicos.mymap.main_map_activity.MapsScreen.app
import com.map.nicos.mymap.main_map_activity.MapsScreen.start
import com.map.nicos.mymap.main_map_activity.MapsScreen.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MapsActivitySearchTest {
    private val athens = address(37.9838, 23.7275, "Ermou 1, Athens, Greece")

    @After
    fun finish() = MapsScreen.finishAll()

    /**
     * The DAO call is suspending, so runBlocking waits for it; only the query text of each row is
     * kept.
     */
    private fun MapsActivity.rows() = runBlocking { myRoomDatabase.getRecentSearchDao().getAllRecentSearches() }.map { it.recentSearch }

    private fun MapsActivity.marker() = markerMap.markers.single().position

    @Test
    fun searchesAreStoredOnceIgnoringCaseAndOfferedAsSuggestions() {
        val maps = start().get()
        // Without this switch nothing is stored, which the second test relies on.
        maps.saveAndLoadProcess.saveBoolean("recent_search_key", true)
        shadowOf(maps.geocoder).setFromLocation(listOf(athens))
        val search = maps.binding.searchView

        search.setQuery("Athens", true)
        waitFor("the first row") { maps.rows() == listOf("Athens") }
        assertEquals(LatLng(37.9838, 23.7275), maps.marker())
        assertEquals(LatLng(37.9838, 23.7275), maps.markerMap.cameraTarget)
        assertEquals("37.9838, 23.7275", maps.binding.coordinatesText.text.toString())
        assertEquals("Ermou 1, Athens, Greece", maps.binding.addressText.text.toString())
        // The later list of exactly two rows shows that the upper-case repeat added no row.
        search.setQuery("ATHENS", true)
        search.setQuery("Paris", true)
        waitFor("the second row") { "Paris" in maps.rows() }
        assertEquals(listOf("Athens", "Paris"), maps.rows())

        // With submit false only suggestions update, and "thE" matches the stored row by contained
        // text regardless of case.
        search.setQuery("thE", false)
        waitFor("the suggestion") {
            val adapter = search.suggestionsAdapter
            adapter != null && adapter.count == 1 && adapter.convertToString(adapter.cursor.apply { moveToFirst() }) == "Athens"
        }
        // Picking the suggestion searches it
        shadowOf(maps.geocoder).setFromLocation(listOf(address(41.9, 12.5, "Via Roma 1, Rome, Italy")))
        // The suggestion listener is a private field of SearchView, so reflection calls it as a
        // tap on row 0.
        ReflectionHelpers.getField<SearchView.OnSuggestionListener>(search, "mOnSuggestionListener").onSuggestionClick(0)
        waitFor("the picked place") { maps.marker() == LatLng(41.9, 12.5) }
        assertEquals("Athens", search.query.toString())
        // Picking a suggestion puts its text in the box and replaces the marker rather than adding
        // one.
        assertEquals(1, maps.markerMap.markers.size)
    }

    @Test
    fun switchOffStoresNothingAndAnUnknownPlaceLeavesTheMap() {
        val maps = start().get()
        shadowOf(maps.geocoder).setFromLocation(listOf(athens))
        maps.binding.searchView.setQuery("Athens", true)
        waitFor("the place") { maps.markerMap.markers.isNotEmpty() }

        // An empty result means no place matches.
        shadowOf(maps.geocoder).setFromLocation(emptyList())
        maps.binding.searchView.setQuery("Nowhere", true)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.map_place_not_found) }
        assertEquals(LatLng(37.9838, 23.7275), maps.marker())
        assertEquals("37.9838, 23.7275", maps.binding.coordinatesText.text.toString())
        // Empty because this test never turns the recent-search switch on.
        assertEquals(emptyList<String>(), maps.rows())
    }
}
