/*
 * Holds the setup and helpers that the map-screen tests share. phone shapes the permissions,
 * providers and network that decide the location method. start builds a screen and records it, and
 * finishAll must run after each test to end every recorded screen. waitFor bridges the main looper
 * and the background work. fix and address build the inputs fed to the location and geocoder
 * shadows.
 */
package com.map.nicos.mymap.main_map_activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The phone and the map screen as the map-screen tests use them. */
object MapsScreen {
    /**
     * Not cached, because Robolectric gives each test a new application.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val locationManager: LocationManager get() = app.getSystemService(LocationManager::class.java)

    /** Location allowed and on; gpsMethod: no Wi-Fi and no network, else a connected Wi-Fi with internet. */
    fun phone(gpsMethod: Boolean) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Wi-Fi is on only for the network method.
        app.getSystemService(WifiManager::class.java).isWifiEnabled = !gpsMethod
        val cm = app.getSystemService(ConnectivityManager::class.java)
        if (gpsMethod) {
            // With no active network the phone has no connection.
            shadowOf(cm).setActiveNetworkInfo(null)
        } else {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // The capabilities are attached to the current active network.
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }
    }

    /**
     * Shared by every test in the process, so only finishAll empties it.
     */
    private val started = mutableListOf<ActivityController<MapsActivity>>()

    fun start(intent: Intent? = null): ActivityController<MapsActivity> =
        Robolectric.buildActivity(MapsActivity::class.java, intent).setup().also { started.add(it) }

    /** Ends the screens (and with their view-models the loops), so none posts into the next test. */
    fun finishAll() {
        started.forEach { it.pause().stop().destroy() }
        started.clear()
    }

    /** The loops run on background dispatchers: idles the main looper until [condition] holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is five seconds from now by System.currentTimeMillis.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            // Each pass first runs whatever background work has posted to the main thread, then
            // checks.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Gives the background dispatchers real time between passes.
            Thread.sleep(10)
        }
    }

    fun fix(provider: String, lat: Double, lng: Double, accuracy: Float) = Location(provider).apply {
        latitude = lat
        longitude = lng
        this.accuracy = accuracy
        // Stamped with the current time, as a new reading would be.
        time = System.currentTimeMillis()
    }

    /**
     * Only the first address line is set, and the screen splits that line into its parts.
     */
    fun address(lat: Double, lng: Double, line: String) = Address(Locale.US).apply {
        latitude = lat
        longitude = lng
        setAddressLine(0, line)
    }
}
