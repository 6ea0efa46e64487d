/*
 * Runs the map screen. onCreate wires injected helpers into the view models, sets up place search
 * with suggestions, shows a position handed over by the location widget, and starts collecting the
 * view models' flows. refreshLocation picks GPS or the network provider and registers for updates.
 * The first fix is formatted with coordinateFormat and shown as text and as the single marker; a
 * network fix is also reverse-geocoded into street, town and country. Those fields and the
 * coordinate strings are what the share dialog sends.
 */
package com.map.nicos.mymap.main_map_activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.SearchView
import android.widget.Toast
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.connectivity.BatteryAndChargingStatus
import app.connectivity.NetworkStateChecker
import app.location.share.LocationShareViewModel
import app.lorbeto.ClipboardToastHelper
import app.notification.NotificationHelper
import app.sms.SmsSender
import com.google.android.gms.maps.model.LatLng
import com.map.nicos.mymap.R
import com.map.nicos.mymap.database.MyRoomDatabase
import com.map.nicos.mymap.information_activity.InformationActivity
import com.map.nicos.mymap.manual_of_application_activity.ManualOfApplicationActivity
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import map.MarkerMap
import marker.LocationMarker
import storage.SaveAndLoadProcess

class MapsActivity : BaseMainMapActivity(), LocationListener {

    /**
     * Read from the widget's intent as a Serializable under Method_Used, and passed to
     * monitorLocation and to the share functions.
     */
    enum class LocationMethod { GPS_METHOD, NETWORK_METHOD }

    /**
     * lateinit: reading one before injection throws UninitializedPropertyAccessException, and
     * onCreate reads them only after super.onCreate.
     */
    @Inject lateinit var notificationProcess: NotificationHelper
    @Inject lateinit var variousProcesses: ClipboardToastHelper
    @Inject lateinit var batteryAndChargingStatus: BatteryAndChargingStatus
    @Inject lateinit var checkingNetworksAndGPSStatus: NetworkStateChecker
    @Inject lateinit var myRoomDatabase: MyRoomDatabase
    @Inject lateinit var saveAndLoadProcess: SaveAndLoadProcess
    @Inject lateinit var smsSender: SmsSender

    /**
     * Each view model comes from this activity's ViewModelStore and outlives a configuration
     * change, while this instance does not. onCreate therefore hands the injected helpers to them
     * again on every creation.
     */
    val mainMapViewModel: MainMapViewModel by ViewModelLazy(MainMapViewModel::class, ViewModelStoreGetter(this), ViewModelFactoryGetter(this), CreationExtrasGetter(null, this))
    val locationViewModel: LocationViewModel by ViewModelLazy(LocationViewModel::class, ViewModelStoreGetter(this), ViewModelFactoryGetter(this), CreationExtrasGetter(null, this))
    val locationShareViewModel: LocationShareViewModel by ViewModelLazy(LocationShareViewModel::class, ViewModelStoreGetter(this), ViewModelFactoryGetter(this), CreationExtrasGetter(null, this))

    lateinit var binding: ActivityMapsBinding

    /**
     * Null until refreshLocation chooses a method or the widget's intent supplies one. With a null
     * or GPS method, a fix is never reverse-geocoded.
     */
    var locationMethod: LocationMethod? = null
    // Coordinates of the user's fix as text, "" until there is one
    var latitude = ""
    var longitude = ""
    // The network method's address parts, "" until the geocoder gives them
    private var street = ""
    private var town = ""
    private var country = ""
    /**
     * The last fix, used by retryGeocoding, which does nothing while this is null. Widget and
     * searched positions never set it.
     */
    private var lastLocation: Location? = null
    /**
     * True from requestLocationUpdates until the next fix or onStop. refreshMapState re-requests
     * only while it is false.
     */
    private var listening = false
    /**
     * Once set, refreshLocation returns at once for the rest of this instance's life, so a fresh
     * fix never replaces the widget's position.
     */
    private var fromWidget = false
    private var monitorJob: Job? = null
    /**
     * Rounds to at most seven decimals, uses the dot separator in every locale and drops trailing
     * zeros. For example, 37.98381234567 formats as 37.9838123 and 12.5 as 12.5.
     */
    private val coordinateFormat = DecimalFormat("##.#######", DecimalFormatSymbols(Locale.US))
    private val locationManager by lazy { getSystemService(LOCATION_SERVICE) as LocationManager }
    // One geocoder for the screen: addresses of network fixes and searched places
    val geocoder by lazy { Geocoder(this, Locale.getDefault()) }

    // The map renderer's stand-in and the markers this screen placed on it
    val markerMap = MarkerMap()
    private var marker: LocationMarker? = null
    private val markerList = mutableListOf<LocationMarker>()
    private val searchHistoryList = mutableListOf<MutableMap<String, String>?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mainMapViewModel.myRoomDatabase = myRoomDatabase
        mainMapViewModel.batteryAndChargingStatus = batteryAndChargingStatus
        locationShareViewModel.variousProcesses = variousProcesses
        locationShareViewModel.messageProcess = smsSender
        lifecycleScope.launch { mapLoadCoroutine() }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Searching and saving start together. Returning true tells SearchView the submit
                // is handled, so it launches no search intent itself.
                searchPlace(query)
                lifecycleScope.launch { recentSearchCoroutine(this@MapsActivity, query, searchHistoryList) }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                mainMapViewModel.updateSearchQuery(newText)
                return true
            }
        })
        binding.searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int) = false

            override fun onSuggestionClick(position: Int): Boolean {
                val adapter = binding.searchView.suggestionsAdapter
                // setQuery with submit set runs onQueryTextSubmit above. A clicked suggestion is
                // therefore searched and saved again, like a typed query.
                binding.searchView.setQuery(adapter.convertToString(adapter.getItem(position) as Cursor), true)
                return true
            }
        })

        // Started by the location widget's Get & Go: its position is shown instead of a search
        if (intent.hasExtra("Lat")) showWidgetLocation()

        collectFlows()
    }

    private fun collectFlows() {
        // These notifications are for a screen left running in the background, so they are
        // collected until the screen is destroyed.
        lifecycleScope.launch { mainMapViewModel.elapsedMinutes.collect(DistanceMessageCollector(this@MapsActivity)) }
        lifecycleScope.launch { mainMapViewModel.lowBatteryTrigger.collect(BatteryMessageCollector(this@MapsActivity)) }
        // Everything inside repeatOnLifecycle is cancelled when the screen drops below STARTED and
        // launched afresh on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // UNDISPATCHED runs each launch at once up to its first suspension, so every
                // collect has begun before the two loops below start.
                launch(start = CoroutineStart.UNDISPATCHED) { mainMapViewModel.refreshTrigger.collect(PermissionGrantCollector(this@MapsActivity)) }
                launch(start = CoroutineStart.UNDISPATCHED) { mainMapViewModel.refreshTrigger.collect(GpsMethodCollector(this@MapsActivity)) }
                launch(start = CoroutineStart.UNDISPATCHED) { mainMapViewModel.refreshTrigger.collect(LocationStateCollector(this@MapsActivity)) }
                launch(start = CoroutineStart.UNDISPATCHED) { mainMapViewModel.statusRefreshTrigger.collect(LocationServiceCollector(this@MapsActivity)) }
                launch(start = CoroutineStart.UNDISPATCHED) { mainMapViewModel.recentSearchCountFlow.collect(RecentSearchCountCollector(this@MapsActivity)) }
                launch(start = CoroutineStart.UNDISPATCHED) { mainMapViewModel.recentSearchesFlow.collect(SearchCursorCollector(this@MapsActivity)) }
                // The triggers keep no replay, so the loops start once the collectors above
                // are subscribed. Both run while the screen is started.
                val refreshLoop = mainMapViewModel.startRefreshLoop()
                val statusPoll = mainMapViewModel.startStatusPolling()
                try {
                    // Suspends until the lifecycle leaves STARTED; the finally then cancels both
                    // loop jobs, so neither runs while the screen is stopped.
                    awaitCancellation()
                } finally {
                    refreshLoop.cancel()
                    statusPoll.cancel()
                }
            }
        }
    }

    /**
     * Shows the widget's position as this screen's fix. Coordinates, address parts and method all
     * come from the intent, and no location updates follow.
     */
    private fun showWidgetLocation() {
        fromWidget = true
        locationMethod = IntentCompat.getSerializableExtra(intent, "Method_Used", LocationMethod::class.java)
        latitude = intent.getStringExtra("Lat") ?: ""
        longitude = intent.getStringExtra("Lng") ?: ""
        street = intent.getStringExtra("Loc1") ?: ""
        town = intent.getStringExtra("Loc2") ?: ""
        country = intent.getStringExtra("Loc3") ?: ""
        monitorJob = mainMapViewModel.monitorLocation(locationMethod)
        // The widget formats its coordinates with the same pattern
        val location = Location("widget")
        // Both coordinates must be written in coordinateFormat's form; parse throws ParseException
        // on empty or unreadable text.
        location.latitude = coordinateFormat.parse(latitude)!!.toDouble()
        location.longitude = coordinateFormat.parse(longitude)!!.toDouble()
        showPosition(location, addressText())
    }

    /**
     * Only fine location is checked, although fine and coarse are both requested, so a coarse-only
     * grant does not pass this check.
     */
    private fun hasLocationPermission() =
        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun refreshLocation() {
        if (fromWidget) return
        if (!hasLocationPermission()) {
            // refreshMapState starts the search once the permission is granted
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 0)
            return
        }
        // Chosen as the services choose: GPS while no Wi-Fi or cellular data is usable, the
        // network otherwise
        locationMethod = when {
            // GPS must be enabled even when the network provider would be used. With GPS off, the
            // pending request is dropped and the function returns before locationMethod changes.
            // For example, GPS on, Wi-Fi on but not connected, and cellular data not allowed gives
            // GPS_METHOD, while GPS on with a Wi-Fi connection gives NETWORK_METHOD.
            !checkingNetworksAndGPSStatus.isGpsEnabled -> {
                variousProcesses.showResourceToast(R.string.no_usable_connection, Toast.LENGTH_LONG)
                locationViewModel.setLocationRequested(false)
                return
            }
            (!checkingNetworksAndGPSStatus.isWifiOn() || !checkingNetworksAndGPSStatus.hasWifiConnection())
                    && !checkingNetworksAndGPSStatus.isCellularDataAllowed -> LocationMethod.GPS_METHOD
            else -> LocationMethod.NETWORK_METHOD
        }
        // The first job keeps the method it was started with, so a later switch from GPS to
        // network does not restart it.
        if (monitorJob == null) monitorJob = mainMapViewModel.monitorLocation(locationMethod)
        locationManager.removeUpdates(this)
        // Updates come at most every 1000 ms with no minimum distance. They are delivered on the
        // main looper, so onLocationChanged can update views directly.
        locationManager.requestLocationUpdates(
            if (locationMethod == LocationMethod.GPS_METHOD) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER,
            Constants.ONE_SECOND_MILLISEC, 0f, this, Looper.getMainLooper()
        )
        listening = true
    }

    fun refreshMapState() {
        // A location asked for before the permission was granted, or while the screen was
        // stopped, is searched now
        if (locationViewModel.isLocationRequested() && !listening && hasLocationPermission()) refreshLocation()
    }

    // One fix answers one request
    override fun onLocationChanged(location: Location) {
        locationManager.removeUpdates(this)
        listening = false
        locationViewModel.setLocationRequested(false)
        lastLocation = location
        latitude = coordinateFormat.format(location.latitude)
        longitude = coordinateFormat.format(location.longitude)
        // The old address is cleared so that retryGeocoding's street check does not skip this fix,
        // and showPosition with an empty address blanks the old text.
        street = ""
        town = ""
        country = ""
        showPosition(location, "")
        if (locationMethod == LocationMethod.NETWORK_METHOD) {
            locationViewModel.setGeocodingRequested(true)
            retryGeocoding()
        }
    }

    override fun onProviderDisabled(provider: String) {}
    override fun onProviderEnabled(provider: String) {}

    /**
     * Runs only with a fix, the network method, no street yet and the geocoding flag set, so calls
     * after a success do nothing. From API 33 the lookup is asynchronous and its result returns on
     * the UI thread; below that it blocks the caller. An IOException leaves the flag set for a
     * later try.
     */
    fun retryGeocoding() {
        val location = lastLocation ?: return
        if (locationMethod != LocationMethod.NETWORK_METHOD || street != "" || !locationViewModel.isGeocodingRequested()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(location.latitude, location.longitude, 1) { addresses -> runOnUiThread { onAddressResolved(addresses) } }
        } else try {
            @Suppress("DEPRECATION")
            onAddressResolved(geocoder.getFromLocation(location.latitude, location.longitude, 1))
        } catch (e: IOException) {
            // Left for the next retry
        }
    }

    /**
     * Example: a line "A, B, C, D" sets street A, town B and country C, and D is dropped. A line
     * "A, B", or no address at all, returns early with the flag still set.
     */
    private fun onAddressResolved(addresses: List<Address>?) {
        // The address line's first three ", "-separated parts, as the services split it
        val parts = addresses?.firstOrNull()?.getAddressLine(0)?.split(", ") ?: return
        if (parts.size < 3) return
        street = parts[0]
        town = parts[1]
        country = parts[2]
        locationViewModel.setGeocodingRequested(false)
        binding.addressText.text = addressText()
    }

    /**
     * Empty whenever street is empty, even if town or country are set. Otherwise it is street,
     * connector, town, region prefix and country, joined by single spaces.
     */
    private fun addressText() = if (street == "") "" else
        street + " " + getString(R.string.address_connector) + " " + town + " " + getString(R.string.address_region_prefix) + " " + country

    private fun coordinatesText(location: Location) =
        coordinateFormat.format(location.latitude) + ", " + coordinateFormat.format(location.longitude)

    /**
     * The texts change at once. The marker is placed later by mapMarkerCoroutine, which receives
     * the current marker together with the map and the marker list.
     */
    private fun showPosition(location: Location, address: String) {
        binding.coordinatesText.text = coordinatesText(location)
        binding.addressText.text = address
        lifecycleScope.launch {
            mapMarkerCoroutine(this@MapsActivity, location, LatLng(location.latitude, location.longitude), location.accuracy, marker, markerMap, markerList)
        }
    }

    /**
     * The marker argument, not the field, is the one removed, and the field is then set to the new
     * marker. The new marker's title is the coordinate text, and its radius is whatever the caller
     * passes; showPosition passes the fix's accuracy.
     */
    fun addLocationMarker(location: Location, latLng: LatLng, radius: Float, marker: LocationMarker?, markerMap: MarkerMap, markerList: MutableList<LocationMarker>) {
        // The map shows one position at a time
        marker?.let {
            it.remove()
            markerList.remove(it)
        }
        val newMarker = markerMap.addMarker(latLng, coordinatesText(location), radius)
        markerList.add(newMarker)
        this.marker = newMarker
        markerMap.moveCamera(latLng)
    }

    /**
     * From API 33 the result arrives through the listener and is moved to the UI thread; below
     * that the call blocks. A geocoder error, an IOException or no match each end in
     * showPlace(null) and the not-found toast.
     */
    private fun searchPlace(query: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    runOnUiThread { showPlace(addresses.firstOrNull()) }
                }

                override fun onError(errorMessage: String?) {
                    runOnUiThread { showPlace(null) }
                }
            })
        } else try {
            @Suppress("DEPRECATION")
            showPlace(geocoder.getFromLocationName(query, 1)?.firstOrNull())
        } catch (e: IOException) {
            showPlace(null)
        }
    }

    /**
     * A searched place is only displayed: latitude, longitude and the address parts stay those of
     * the user's fix, so sharing still sends the user's own position. Its Location carries no
     * accuracy, so its marker radius is 0.
     */
    private fun showPlace(address: Address?) {
        if (address == null) {
            variousProcesses.showResourceToast(R.string.map_place_not_found, Toast.LENGTH_SHORT)
            return
        }
        val location = Location("search")
        location.latitude = address.latitude
        location.longitude = address.longitude
        showPosition(location, address.getAddressLine(0) ?: "")
    }

    /**
     * The switch is read on every call. A saved name goes both to the view model and to the list
     * passed in.
     */
    fun saveRecentSearch(locationName: String, searchHistoryList: MutableList<MutableMap<String, String>?>) {
        // Searches are kept only with the Information screen's recent-search switch on
        if (!saveAndLoadProcess.loadBoolean("recent_search_key", false)) return
        mainMapViewModel.saveRecentSearch(locationName)
        searchHistoryList.add(mutableMapOf("recentSearch" to locationName))
    }

    // The Int is the stored-search count that opened the dialog; the dialog sends what the
    // screen holds
    fun showSmsDialog(recentSearchCount: Int) {
        // Both coordinates stay empty until a fix or the widget sets them.
        if (latitude == "" || longitude == "") {
            variousProcesses.showResourceToast(R.string.map_no_location_yet, Toast.LENGTH_SHORT)
            return
        }
        // This order must match the items of R.array.map_share_ways, because the tapped item's
        // index picks the function. Every function gets the same arguments, with an empty user
        // name when none is stored.
        val ways = listOf(
            locationShareViewModel::shareLocation, locationShareViewModel::sendLocationMessage,
            locationShareViewModel::sendLocationMms, locationShareViewModel::sendLocationAsText
        )
        AlertDialog.Builder(this)
            .setTitle(R.string.map_send_location)
            .setItems(R.array.map_share_ways) { _, which ->
                ways[which](this, locationMethod, street, town, country, latitude, longitude, saveAndLoadProcess.loadString("user_name_key", ""))
            }
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_maps, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The count comes back through RecentSearchCountCollector, which opens the SMS dialog
        R.id.maps_send_location -> {
            mainMapViewModel.emitRecentSearchCount()
            true
        }
        R.id.maps_information -> {
            startActivity(Intent(this, InformationActivity::class.java))
            true
        }
        R.id.maps_manual -> {
            startActivity(Intent(this, ManualOfApplicationActivity::class.java))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Updates stop with the screen but the location flag is kept, so refreshMapState searches
        // again after a restart.
        locationManager.removeUpdates(this)
        listening = false
    }

    override fun onDestroy() {
        // The suggestions adapter holds the last cursor it was given
        binding.searchView.suggestionsAdapter?.cursor?.close()
        super.onDestroy()
    }
}
