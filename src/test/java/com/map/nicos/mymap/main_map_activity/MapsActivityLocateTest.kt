/*
 * Checks how the map screen finds and shows the user's position. MapsScreen.phone chooses between
 * the GPS and network methods, and fixes are fed through the shadow LocationManager. The shown
 * coordinates, address, marker and camera are then compared by assertShown. The work runs on
 * background dispatchers, so every observation goes through waitFor. The @After hook ends the
 * screens so their loops stop.
 */
package com.map.nicos.mymap.main_map_activity

import android.content.Intent
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import com.google.android.gms.maps.model.LatLng
import com.map.nicos.mymap.R
import com.map.nicos.mymap.main_map_activity.MapsScreen.address
import com.map.nicos.mymap.main_map_activity.MapsScreen.app
import com.map.nicos.mymap.main_map_activity.MapsScreen.fix
import com.map.nicos.mymap.main_map_activity.MapsScreen.locationManager
import com.map.nicos.mymap.main_map_activity.MapsScreen.phone
import com.map.nicos.mymap.main_map_activity.MapsScreen.start
import com.map.nicos.mymap.main_map_activity.MapsScreen.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapsActivityLocateTest {
    /**
     * A getter, so every use reads the shadow of the current test's LocationManager.
     */
    private val location get() = shadowOf(locationManager)

    @After
    fun finish() = MapsScreen.finishAll()

    /**
     * markers.single also requires that exactly one marker is on the map.
     */
    private fun assertShown(maps: MapsActivity, lat: Double, lng: Double, coordinates: String, address: String) {
        assertEquals(coordinates, maps.binding.coordinatesText.text.toString())
        assertEquals(address, maps.binding.addressText.text.toString())
        assertEquals(LatLng(lat, lng), maps.markerMap.markers.single().position)
        assertEquals(LatLng(lat, lng), maps.markerMap.cameraTarget)
    }

    @Test
    fun gpsMethodWaitsWithAToastThenShowsTheFixWithItsAccuracy() {
        phone(gpsMethod = true)
        val maps = start().get()
        // The fix must be simulated only after a listener exists, because a fix sent earlier
        // reaches no one.
        waitFor("GPS updates") { location.getLocationUpdateListeners(GPS_PROVIDER).isNotEmpty() }
        assertEquals(MapsActivity.LocationMethod.GPS_METHOD, maps.locationMethod)
        // The GPS method registers no network listener.
        assertTrue(location.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty())
        waitFor("GPS wait toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.gps_wait_message) }

        location.simulateLocation(fix(GPS_PROVIDER, 37.9838, 23.7275, 12f))
        waitFor("the fix") { maps.markerMap.markers.isNotEmpty() }
        // The empty address shows that the GPS method shows no geocoded address.
        assertShown(maps, 37.9838, 23.7275, "37.9838, 23.7275", "")
        // The fix's accuracy becomes the marker's radius in metres.
        assertEquals(12f, maps.markerMap.markers.single().radius)
        // One fix answers one request, and with it the wait toast stops
        assertTrue(location.getLocationUpdateListeners(GPS_PROVIDER).isEmpty())
        // The toast count is reset, more than a second of real time passes for a refresh pass, and
        // the looper idles once through waitFor { true }; a count of zero shows the wait toast has
        // stopped.
        ShadowToast.reset()
        Thread.sleep(1200)
        waitFor("a refresh pass") { true }
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun networkMethodShowsTheGeocodedAddressParts() {
        phone(gpsMethod = false)
        val maps = start().get()
        // The geocoder answer is set before the fix arrives, so the first lookup finds it.
        shadowOf(maps.geocoder).setFromLocation(listOf(address(40.6401, 22.9444, "Tsimiski 5, Thessaloniki, Greece")))
        waitFor("network updates") { location.getLocationUpdateListeners(NETWORK_PROVIDER).isNotEmpty() }
        assertEquals(MapsActivity.LocationMethod.NETWORK_METHOD, maps.locationMethod)

        location.simulateLocation(fix(NETWORK_PROVIDER, 40.6401, 22.9444, 150f))
        waitFor("the address") { maps.binding.addressText.text.isNotEmpty() }
        // The comma-separated address line is shown as its parts: first part, "in", second part,
        // "Country:", third part.
        assertShown(maps, 40.6401, 22.9444, "40.6401, 22.9444", "Tsimiski 5 in Thessaloniki Country: Greece")
    }

    @Test
    fun aFailedAddressLookUpIsRetriedWhileOnline() {
        phone(gpsMethod = false)
        val maps = start().get()
        // Any error message makes the shadow geocoder's lookup fail.
        shadowOf(maps.geocoder).setErrorMessage("no service")
        waitFor("network updates") { location.getLocationUpdateListeners(NETWORK_PROVIDER).isNotEmpty() }
        location.simulateLocation(fix(NETWORK_PROVIDER, 38.2466, 21.7346, 90f))
        waitFor("the fix") { maps.markerMap.markers.isNotEmpty() }
        assertEquals("", maps.binding.addressText.text.toString())

        // The online network from phone(false) lets the screen retry, and the address appears
        // without a new fix.
        shadowOf(maps.geocoder).setErrorMessage(null)
        shadowOf(maps.geocoder).setFromLocation(listOf(address(38.2466, 21.7346, "Maizonos 10, Patras, Greece")))
        waitFor("the retried address") { maps.binding.addressText.text.toString() == "Maizonos 10 in Patras Country: Greece" }
    }

    @Test
    fun widgetGetAndGoShowsItsPositionInsteadOfSearching() {
        phone(gpsMethod = true)
        // The widget's extras carry the coordinates as strings, the method, and the three address
        // parts.
        val intent = Intent(app, MapsActivity::class.java).putExtra("Lat", "37.9838").putExtra("Lng", "23.7275")
            .putExtra("Method_Used", MapsActivity.LocationMethod.NETWORK_METHOD)
            .putExtra("Loc1", "Ermou 1").putExtra("Loc2", "Athens").putExtra("Loc3", "Greece")
        val maps = start(intent).get()
        // Shown straight after setup, with no wait, because nothing is looked up.
        assertShown(maps, 37.9838, 23.7275, "37.9838, 23.7275", "Ermou 1 in Athens Country: Greece")
        // The status poll asks for a location, but the widget's position is kept
        waitFor("the status poll") { maps.locationViewModel.isLocationRequested() }
        // No listener is registered, so the widget's position is not replaced by a new search.
        assertTrue(location.getLocationUpdateListeners().isEmpty())
        assertEquals(MapsActivity.LocationMethod.NETWORK_METHOD, maps.locationMethod)
    }
}
