/*
 * Runs as a foreground service behind a home-screen widget, finding the device's position and
 * letting the user send it by SMS or open it on the map screen. Each start command carries one
 * widget button action: refresh picks a GPS or network method from connectivity and starts a
 * search, send builds the SMS, and Get & Go opens MapsActivity with the held coordinates. Fixes
 * from the location listener and from the fused last location both pass through handleLocation,
 * which formats them, geocodes an address in network mode, and hands off to refreshWidgetViews to
 * update the shared RemoteViews and end the search. A main-looper handler runs periodicRefresh
 * every second while searching, and stops the search when the needed radios go away. The fix
 * fields live as long as the service instance, so later button presses read what earlier fixes
 * stored.
 */
package com.map.nicos.mymap.utils.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

import com.map.nicos.mymap.R
import com.map.nicos.mymap.main_map_activity.MapsActivity
import com.map.nicos.mymap.main_map_activity.MapsActivity.LocationMethod
import com.map.nicos.mymap.widgets.FastMessageLocationWidgetProvider

import app.connectivity.DeviceRadioChecker
import app.connectivity.NetworkStateChecker

import dagger.hilt.android.AndroidEntryPoint

import app.lorbeto.ClipboardToastHelper

import java.io.IOException
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import app.notification.NotificationHelper

import app.sms.SmsSender

import storage.SaveAndLoadProcess

import base.BaseService
import base.ServiceInjector

/**
 * Implements LocationListener for the live updates started in requestLocationUpdates, and
 * OnSuccessListener for the one-shot fused last location fetched in resetLocationUi; both
 * callbacks end in handleLocation.
 */
@AndroidEntryPoint
class UpdateWidgetLocationService : BaseService(), LocationListener, OnSuccessListener<Location> {

    /**
     * Both clients are created in onStartCommand and stay null until a start arrives with a
     * non-null intent. locationManager also registers and unregisters this service as listener,
     * while locationService is used only for its last location.
     */
    private var locationManager: LocationManager? = null
    private var locationService: FusedLocationProviderClient? = null

    /**
     * Replaced with a fresh RemoteViews on each start command. Every later setter edits this
     * object, and the edits show only after an updateAppWidget call pushes it.
     */
    private var remoteViews: RemoteViews? = null
    private var appWidgetManager: AppWidgetManager? = null
    /**
     * Holds the last id from the widget loop in onStartCommand; fix results and periodicRefresh
     * push only to this id.
     */
    private var widgetId: Int = 0
    private var runnable: Runnable? = null
    private var handler: Handler? = null
    private var statusChecker: NetworkStateChecker? = null
    private var smsSender: SmsSender? = null
    @Inject
    lateinit var variousProcesses: ClipboardToastHelper
    @Inject
    lateinit var checkingSimStatusAndAirplaneMode: DeviceRadioChecker
    @Inject
    lateinit var notificationHelper: NotificationHelper
    @Inject
    lateinit var saveAndLoadProcess: SaveAndLoadProcess
    private var searchToastCount = 0
    private var addressRetryCount: Int = 0
    /**
     * An empty string means no fix. latitude and longitude hold a GPS-method fix, while the
     * network fields below, together with loc1 to loc3, hold a network-method fix. resetLocationUi
     * clears the network set and requestLocationUpdates clears the GPS set, so after a refresh
     * only the chosen method's set fills.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    private var networkLatitude: String = ""
    private var networkLongitude: String = ""
    private var loc1: String = ""
    private var loc2: String = ""
    private var loc3: String = ""
    /**
     * Chosen on each refresh press. It selects which fix set handleLocation writes, and which set
     * Send and Get & Go read.
     */
    private var locationMethod: LocationMethod = LocationMethod.GPS_METHOD
    /**
     * Method label appended to the last-update line by refreshTimeText.
     */
    private var statusText: String = ""
    /**
     * Reloaded from storage on every start command; when empty, messages leave out the sent-by
     * part.
     */
    private var userName: String = ""

    /**
     * The refresh branch requires both location permissions through this check, while
     * resetLocationUi and requestLocationUpdates accept either one.
     */
    private fun hasPermission(permission: String): Boolean = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun injectMembers(injector: ServiceInjector) { injector.inject(this) }

    @SuppressLint("SimpleDateFormat")
    override fun onCreate() {
        // Foreground service on Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A foreground service type can be passed to startForeground only from API 29, so the
            // older branch calls the overload without it. Both branches use notification id 999
            // and the same channel, title and text.
            NotificationHelper.startForeground(
                this,
                getString(R.string.location_widget_channel),
                999,
                getString(R.string.location_widget_title),
                getString(R.string.location_widget_title),
                getString(R.string.location_widget_notification_text),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )

        } else {
            // Start a foreground service for Android versions prior to API 29
            NotificationHelper.startForeground(
                this,
                getString(R.string.location_widget_channel),
                999,
                getString(R.string.location_widget_title), getString(
                    R.string.location_widget_title
                ),
                getString(R.string.location_widget_notification_text),
            )

        }

        super.onCreate()
    }

    /**
     * Handles one widget button per call and returns START_STICKY. Each call with an intent
     * rebuilds the managers, checkers and RemoteViews, starts the one-second tick and runs the
     * action. It then binds all three buttons and pushes the views to every widget of this
     * provider.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent arrives when the system restarts the sticky service. The method returns
        // before any setup, so the fields keep whatever the instance already holds.
        if (intent == null) return START_STICKY
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationService = LocationServices.getFusedLocationProviderClient(this)

        statusChecker = NetworkStateChecker(this)
        smsSender = SmsSender(this)

        // Base Remote Views
        remoteViews = RemoteViews(packageName, R.layout.fast_message_location_widget)
        // The progress bar is set to a determinate 0 of 1 and then hidden, so each start begins
        // with no spinner; the search paths show it again.
        remoteViews!!.setProgressBar(
            R.id.widget_progress_bar, 1,
            0, false
        )
        remoteViews!!.setViewVisibility(R.id.widget_progress_bar, View.GONE)


        handler = Handler(Looper.getMainLooper())
        // periodicRefresh re-posts this same runnable, so the tick started here repeats every
        // second until one of its stop cases, or a found fix, removes it.
        runnable = Runnable {
            periodicRefresh()
        }

        // Posted on every start whatever the action, including Send and Get & Go presses.
        handler!!.postDelayed(runnable!!, 1000L)


        // Any exception from the button actions is printed and swallowed, so the widget is still
        // rebound and pushed below.
        try {
            // The action strings tested here must match the ones given to buildPendingIntent at
            // the end of this method.
            if (intent.action == "Refresh_Button") {
                if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Every usable case needs GPS on. With Wi-Fi off or unconnected and cellular
                    // data not allowed, the GPS method is used. With either a connected Wi-Fi and
                    // no cellular data, or cellular data and no usable Wi-Fi, the network method
                    // is used. Anything else, such as GPS off, or connected Wi-Fi together with
                    // allowed cellular data, gives the no-usable-connection toast. statusChecker
                    // was assigned above, so each ?. call returns a value for its !! to unwrap.
                    if (statusChecker?.isGpsEnabled!!
                        && (!statusChecker?.isWifiOn()!! || !statusChecker?.hasWifiConnection()!!)
                        && !statusChecker?.isCellularDataAllowed!!
                    ) {
                        locationMethod = LocationMethod.GPS_METHOD
                        statusText = resources.getString(R.string.gps_method)
                        // GPS mode reads the fused last location through resetLocationUi, while
                        // network mode registers for live updates.
                        resetLocationUi()
                    } else if (statusChecker?.isGpsEnabled!!
                        && statusChecker?.isWifiOn()!!
                        && statusChecker?.hasWifiConnection()!!
                        && !statusChecker?.isCellularDataAllowed!!
                        || statusChecker?.isCellularDataAllowed!!
                        && statusChecker?.isGpsEnabled!!
                        && (!statusChecker?.isWifiOn()!! || !statusChecker?.hasWifiConnection()!!)
                    ) {
                        locationMethod = LocationMethod.NETWORK_METHOD
                        statusText = resources.getString(R.string.network_method)
                        // The address is geocoded when the first fix from these updates comes in.
                        requestLocationUpdates()
                    } else {
                        variousProcesses.showResourceToastWithIcon(R.string.no_usable_connection, Toast.LENGTH_LONG)
                    }
                } else variousProcesses.showResourceToastWithIcon(R.string.location_permission_missing, Toast.LENGTH_SHORT)
            } else if (intent.action == "Send_Button") {
                try {
                    if (hasPermission(Manifest.permission.SEND_SMS)) {
                        // Kotlin's && binds tighter than ||, so this passes with a GPS pair, or
                        // with both network coordinates and all three address parts.
                        if (latitude != "" && longitude != "" || networkLatitude != "" && networkLongitude != "" && loc1 != "" && loc2 != "" && loc3 != "") {
                            // The SIM and airplane checks run only after a fix is known to exist,
                            // so each failure gets its own toast.
                            if (checkingSimStatusAndAirplaneMode.hasSimCard() && !checkingSimStatusAndAirplaneMode.isAirplaneModeOn()) {
                                sendLocationMessage()
                            } else variousProcesses.showResourceToastWithIcon(R.string.no_sim_or_airplane_mode, Toast.LENGTH_SHORT)
                        } else variousProcesses.showResourceToastWithIcon(R.string.no_location_to_send, Toast.LENGTH_SHORT)
                    } else variousProcesses.showResourceToastWithIcon(R.string.sms_permission_missing, Toast.LENGTH_SHORT)
                } catch (e: Exception) {
                    // Any failure in this branch, including one from the SIM checks or the SMS
                    // helper, ends in this toast rather than in the outer catch.
                    variousProcesses.showResourceToastWithIcon(R.string.message_send_failed, Toast.LENGTH_SHORT)
                }
            } else if (intent.action == "Get_&_GO_Button") {
                // Uses the same test as the Send branch: a GPS pair, or a complete network fix.
                if (latitude != "" && longitude != "" || networkLatitude != "" && networkLongitude != "" && loc1 != "" && loc2 != "" && loc3 != "") {
                    if (locationMethod == LocationMethod.GPS_METHOD) {
                        val mapsIntent = Intent(this, MapsActivity::class.java)
                        // A service has no activity task of its own, so the activity is started
                        // into a new task.
                        mapsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mapsIntent.putExtra("Lat", latitude)
                        mapsIntent.putExtra("Lng", longitude)
                        // The enum goes in as a Serializable extra. The network branch below also
                        // passes the three address parts under Loc1 to Loc3.
                        mapsIntent.putExtra("Method_Used", locationMethod)
                        saveAndLoadProcess.saveBoolean("come_from_widget_location_key", true)
                        startActivity(mapsIntent)
                    } else if (locationMethod == LocationMethod.NETWORK_METHOD) {
                        val mapsIntent = Intent(this, MapsActivity::class.java)
                        mapsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mapsIntent.putExtra("Lat", networkLatitude)
                        mapsIntent.putExtra("Lng", networkLongitude)
                        mapsIntent.putExtra("Method_Used", locationMethod)
                        mapsIntent.putExtra("Loc1", loc1)
                        mapsIntent.putExtra("Loc2", loc2)
                        mapsIntent.putExtra("Loc3", loc3)
                        saveAndLoadProcess.saveBoolean("come_from_widget_location_key", true)
                        startActivity(mapsIntent)
                    }
                } else {
                    variousProcesses.showResourceToastWithIcon(R.string.no_location_to_show, Toast.LENGTH_SHORT)
                    // Only the new RemoteViews is changed here; the push in the loop below shows
                    // the hidden button.
                    remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.INVISIBLE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        appWidgetManager = AppWidgetManager.getInstance(this)
        val thisWidget = ComponentName(this, FastMessageLocationWidgetProvider::class.java)
        val allWidgetIds: IntArray? = appWidgetManager?.getAppWidgetIds(thisWidget)
        loadUserName()
        // With no placed widgets the array is empty, nothing is pushed and widgetId keeps its old
        // value. Otherwise the same RemoteViews goes to every id, and the field ends on the last
        // one.
        if (allWidgetIds != null) for (widgetId in allWidgetIds) {
            // Request codes 0, 1 and 2 keep the three PendingIntents apart on API 31 and up. Below
            // that all three use code 0 and are kept apart by their differing actions.
            remoteViews?.setOnClickPendingIntent(R.id.widget_refresh_button, buildPendingIntent("Refresh_Button", 0))
            remoteViews?.setOnClickPendingIntent(R.id.widget_send_button, buildPendingIntent("Send_Button", 1))
            remoteViews?.setOnClickPendingIntent(R.id.widget_get_and_go_button, buildPendingIntent("Get_&_GO_Button", 2))
            this.widgetId = widgetId
            appWidgetManager?.updateAppWidget(widgetId, remoteViews)
        }

        return START_STICKY
    }

    /**
     * Builds "day Month HH:MM:SS" with zero padding, using one branch per combination of hour,
     * minute and second below ten. At 7:05:30 on the 3rd of March in an English locale, hour and
     * minute pass the second test, which gives "3 March 07:05:30". The day is not padded.
     */
    @SuppressLint("SimpleDateFormat")
    private fun refreshTimeText() {
        val calendar = Calendar.getInstance()
        // Pattern "H" yields the hour of day, 0–23.
        val simpleDateFormat = SimpleDateFormat("H")
        val hour = simpleDateFormat.format(calendar.time).toInt()
        val month = calendar.get(Calendar.MONTH)
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]

        val time: String
        if (minute <= 9 && minute >= 0 && second <= 9 && second >= 0 && hour <= 9 && hour >= 0)
            time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                    "0" + "$hour" + ":0" + "$minute" + ":0" + "$second"
        else if (minute <= 9 && minute >= 0 && hour <= 9 && hour >= 0)
            time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                    "0" + "$hour" + ":0" + "$minute" + ":" + "$second"
        else if (second <= 9 && second >= 0 && hour <= 9 && hour >= 0)
            time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                    "0" + "$hour" + ":" + "$minute" + ":0" + "$second"
        else if (minute <= 9 && minute >= 0 && second <= 9 && second >= 0)
            time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                    "$hour" + ":0" + "$minute" + ":0" + "$second"
        else if (hour <= 9 && hour >= 0)
            time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                    "0" + "$hour" + ":" + "$minute" + ":" + "$second"
        else if (minute <= 9 && minute >= 0)
            time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                    "$hour" + ":0" + "$minute" + ":" + "$second"
        else if (second <= 9 && second >= 0)
            time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                    "$hour" + ":" + "$minute" + ":0" + "$second"
        else time = calendar[Calendar.DAY_OF_MONTH].toString() + " " + DateFormatSymbols().months[month] + " " +
                "$hour" + ":" + "$minute" + ":" + "$second"

        // The text is the last_update string plus the time, a newline, then the method_used string
        // plus statusText. trimIndent strips indentation shared by the lines and drops a blank
        // first or last line. The text is only set on the RemoteViews; the caller's later push
        // shows it.
        if (locationMethod == LocationMethod.GPS_METHOD) {
            remoteViews?.setTextViewText(
                R.id.widget_last_update_text,
                (
                    resources.getString(R.string.last_update) + time + "\n" +
                            resources.getString(
                                R.string.method_used
                            ) + statusText
                ).trimIndent()
            )
        } else remoteViews?.setTextViewText(
            R.id.widget_last_update_text, (
                resources.getString(R.string.last_update) + time + "\n" +
                        resources.getString(
                            R.string.method_used
                        ) + statusText
            ).trimIndent()
        )
    }

    /**
     * Called for each update from the provider registered in requestLocationUpdates, until
     * removeUpdates runs.
     */
    @SuppressLint("SetTextI18n")
    override fun onLocationChanged(location: Location) {
        handleLocation(location)
    }

    /**
     * Provider on and off changes are ignored; periodicRefresh polls the GPS state every tick
     * instead.
     */
    override fun onProviderDisabled(provider: String) {}
    override fun onProviderEnabled(provider: String) {}

    /**
     * The fused client's last location completes with null when it has no cached fix. That result
     * is dropped and nothing on the widget changes.
     */
    override fun onSuccess(location: Location?) {
        if (location != null) handleLocation(location)
    }

    /* ------------------------------------------------------------------ */
    /* Logic                                                               */
    /* ------------------------------------------------------------------ */

    private fun handleLocation(location: Location) {
        // In GPS mode the fix is only formatted and shown. In network mode it is first
        // reverse-geocoded, and the coordinates are stored only once an address splits into three
        // parts.
        if (locationMethod == LocationMethod.GPS_METHOD) {
            // DecimalFormat keeps at most seven fraction digits and always writes a point, so the
            // map link and the parsers read it in any locale. The integer part is never cut: 37.983812345 gives "37.9838123", and
            // -122.4194 gives "-122.4194".
            latitude = DecimalFormat("##.#######", DecimalFormatSymbols(Locale.US)).format(location.latitude)
            longitude = DecimalFormat("##.#######", DecimalFormatSymbols(Locale.US)).format(location.longitude)
            // refreshWidgetViews edits the views and ends the search; the push below makes those
            // edits visible.
            refreshWidgetViews()
            appWidgetManager?.updateAppWidget(widgetId, remoteViews)
        } else if (locationMethod == LocationMethod.NETWORK_METHOD) {
            try {
                val geocoder = Geocoder(this, Locale.getDefault())
                // From API 33 the geocoder answers through a listener. Older versions use the
                // blocking call, whose result is handed over directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1) { addresses ->
                        // The answer may come after this try has returned, so its failure is
                        // retried here, with the updates requested from the main thread.
                        try {
                            onAddressesResolved(location, addresses)
                        } catch (e: RuntimeException) {
                            handler?.post { retryAddressLookup() }
                        }
                    }
                } else {
                    // Here the coordinates are rounded to seven decimals, by formatting and
                    // parsing back to Double, before the lookup. onAddressesResolved then formats
                    // the stored strings from the unrounded fix.
                    onAddressesResolved(
                        location, geocoder.getFromLocation(
                            DecimalFormat("##.#######", DecimalFormatSymbols(Locale.US)).format(location.latitude).toDouble(),
                            DecimalFormat("##.#######", DecimalFormatSymbols(Locale.US)).format(location.longitude).toDouble(), 1
                        )
                    )
                }
            } catch (e: NullPointerException) {
                // NullPointerException and IndexOutOfBoundsException come from onAddressesResolved
                // on the blocking path. IOException comes from the blocking lookup itself, for
                // instance when the geocoding service cannot be reached. Each leads to a retry
                // with a new fix.
                retryAddressLookup()
            } catch (e: IndexOutOfBoundsException) {
                retryAddressLookup()
            } catch (e: IOException) {
                retryAddressLookup()
            }
        }
    }

    // A failed address lookup is retried by requesting new updates. addressRetryCount goes
    // 0→1→2 over two retries. The third failure resets it to 0 and shows the address-not-found
    // toast.
    private fun retryAddressLookup() {
        if (addressRetryCount != 2) {
            addressRetryCount += 1
            // This registers the listener again, so the next fix re-enters handleLocation and
            // repeats the lookup.
            requestLocationUpdates()
        } else {
            addressRetryCount = 0
            variousProcesses.showResourceToastWithIcon(R.string.address_not_found, Toast.LENGTH_SHORT)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onAddressesResolved(location: Location, addresses: MutableList<Address>?) {
        // This needs at least one address, and an address line with at least three ", "-separated
        // parts. Otherwise it throws NullPointerException or IndexOutOfBoundsException before any
        // field is set (loc3 is read first), so the last fix keeps its coordinates and address
        // together. For "A, B, C, D" it gives loc1 = "A", loc2 = "B", loc3 = "C", and "D" is dropped.
        val address = addresses?.get(0)
        val addressString = address?.getAddressLine(0)
        val parts = addressString?.split(", ")
        val loc = parts?.toList()
        loc3 = loc!![2]
        loc2 = loc[1]
        loc1 = loc[0]
        // Formatted like the GPS pair, with a point and up to seven decimals.
        networkLatitude = DecimalFormat("##.#######", DecimalFormatSymbols(Locale.US)).format(location.latitude)
        networkLongitude = DecimalFormat("##.#######", DecimalFormatSymbols(Locale.US)).format(location.longitude)
        refreshWidgetViews()
        appWidgetManager?.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Re-posts itself first, so it runs every second unless a branch below removes the tick.
     */
    private fun periodicRefresh() {

        runnable?.let {
            handler?.postDelayed(it, 1000)
        }

// Handle disabled GPS
        if (statusChecker?.isGpsEnabled == false && locationMethod == LocationMethod.GPS_METHOD) {
            // In GPS mode with GPS switched off, the spinner is hidden, updates stop, the views
            // are pushed and the tick ends. Any earlier fix stays on screen.
            remoteViews?.setViewVisibility(R.id.widget_progress_bar, View.GONE)
            locationManager?.removeUpdates(this)

            appWidgetManager?.updateAppWidget(widgetId, remoteViews)

            runnable?.let {
                handler?.removeCallbacks(it)
            }
        } else {
// Keep polling while a connection is still usable
            if (statusChecker?.isGpsEnabled!! && statusChecker?.isWifiOn()!! && statusChecker?.hasWifiConnection()!!) return
            if (statusChecker?.isGpsEnabled!! && statusChecker?.isCellularDataAllowed!!) return

// Handle blocked network
            if (locationMethod == LocationMethod.NETWORK_METHOD) {
                // In network mode with the needed connection gone, the same stop steps run as in
                // the GPS case above.
                remoteViews?.setViewVisibility(R.id.widget_progress_bar, View.GONE)
                locationManager?.removeUpdates(this)

                appWidgetManager?.updateAppWidget(widgetId, remoteViews)

                runnable?.let {
                    handler?.removeCallbacks(it)
                }
            }
        }
    }


    /**
     * Shows a found fix and ends the search. It writes the texts, shows the found toast and the
     * last-update time, and makes Get & Go visible. When a location manager exists, it also
     * removes the listener, hides the spinner and stops the tick. Nothing happens while the
     * current method's fields are still empty.
     */
    private fun refreshWidgetViews() {
        if (locationMethod == LocationMethod.GPS_METHOD) {
            if (latitude != "" && longitude != "") {
                remoteViews?.setTextViewText(R.id.widget_latitude_text, latitude)
                remoteViews?.setTextViewText(R.id.widget_longitude_text, longitude)
                variousProcesses.showResourceToastWithIcon(R.string.location_found, Toast.LENGTH_SHORT)
                refreshTimeText()
                remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.VISIBLE)
                if (locationManager != null) {
                    locationManager?.removeUpdates(this)
                    remoteViews?.setViewVisibility(R.id.widget_progress_bar, View.GONE)
                    runnable?.let {
                        handler?.removeCallbacks(it)
                    }
                }
            }
        } else if (networkLatitude != "" && networkLongitude != "" && loc1 != "" && loc2 != "" && loc3 != "") {
            // Any non-empty loc1 reaches one of these two branches. Each writes the network
            // coordinates and an address text of the form "loc1 connector loc2 region-prefix
            // loc3". With loc1 "A", loc2 "B" and loc3 "C", that is "A", the connector string, "B",
            // the region prefix string and "C", joined by spaces.
            if (loc1.length <= 13 && loc1 != "") {
                remoteViews?.setTextViewText(R.id.widget_latitude_text, networkLatitude)
                remoteViews?.setTextViewText(R.id.widget_longitude_text, networkLongitude)
                remoteViews?.setTextViewText(
                    R.id.widget_address_text,
                    loc1 + " " + resources.getString(R.string.address_connector) + " " + loc2 + " " + resources.getString(
                        R.string.address_region_prefix
                    )
                            + " " + loc3
                )

            } else if (loc1.length >= 14 && loc1 != "") {
                remoteViews?.setTextViewText(R.id.widget_latitude_text, networkLatitude)
                remoteViews?.setTextViewText(R.id.widget_longitude_text, networkLongitude)
                remoteViews?.setTextViewText(
                    R.id.widget_address_text,
                    loc1 + " " + resources.getString(R.string.address_connector) + " " + loc2 + " " + resources.getString(
                        R.string.address_region_prefix
                    )
                            + " " + loc3
                )

            }
            // Resetting searchToastCount lets the next requestLocationUpdates show its searching toast
            // once again.
            searchToastCount = 0
            if (networkLatitude != "" && networkLongitude != "" && loc1 != "" && loc2 != "" && loc3 != "") {

                // The geocoder may answer on a thread without a looper (the toast needs one); the main
                // thread already has its own, and a second prepare there throws.
                if (Looper.myLooper() == null) Looper.prepare()
                variousProcesses.showResourceToastWithIcon(R.string.location_found, Toast.LENGTH_SHORT)

                refreshTimeText()
                remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.VISIBLE)
                if (locationManager != null) {
                    locationManager?.removeUpdates(this)
                    remoteViews?.setViewVisibility(R.id.widget_progress_bar, View.GONE)
                    runnable?.let {
                        handler?.removeCallbacks(it)
                    }
                }
            }
        }
    }

    /**
     * Starts a GPS-method search: it asks the fused client for its last location, shows the
     * spinner, clears any network fix, toasts and runs a tick at once. Without a location
     * permission nothing happens. The success listener is called on the main thread, which is busy
     * in onStartCommand here, so handleLocation runs only after these UI changes and after the
     * push at the end of onStartCommand.
     */
    private fun resetLocationUi() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The fused last location arrives asynchronously through onSuccess, which calls
            // handleLocation. With no last fix it is null and the widget keeps what it showed.
            locationService?.lastLocation?.addOnSuccessListener(this)
            remoteViews?.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE)
            remoteViews?.setTextViewText(R.id.widget_address_text, "-----")
            // A leftover network fix is wiped and its texts blanked, so Send and Get & Go see only
            // GPS data afterwards.
            if (networkLatitude != "" || networkLongitude != "" || loc1 != "" || loc2 != ""
                || loc3 != ""
            ) {
                remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.INVISIBLE)
                networkLatitude = ""
                networkLongitude = ""
                loc1 = ""
                loc2 = ""
                loc3 = ""
                remoteViews?.setTextViewText(R.id.widget_latitude_text, "")
                remoteViews?.setTextViewText(R.id.widget_longitude_text, "")
            }
            // The earlier GPS pair is kept rather than cleared. It only decides which searching
            // toast appears, and Get & Go is hidden either way until a fix is shown.
            if (latitude == "" && longitude == "") {
                variousProcesses.showResourceToastWithIcon(R.string.searching_location, Toast.LENGTH_SHORT)
                remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.INVISIBLE)
            } else {
                variousProcesses.showResourceToastWithIcon(R.string.searching_new_location, Toast.LENGTH_LONG)
                remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.INVISIBLE)
            }

            // An extra tick is posted at once, beside the one posted in onStartCommand.
            runnable?.let {
                handler?.post(it)
            }

        }
    }

    /**
     * Starts a network-method search with live updates at zero interval and zero distance, so
     * fixes come as often as the provider sends them until removeUpdates. From API 31
     * LocationManager's fused provider is used. Earlier versions use the best provider for coarse
     * accuracy and low power, which may be a disabled one since enabledOnly is false. With no
     * provider, no listener is registered, but the search UI and the tick still start.
     */
    @SuppressLint("Recycle")
    private fun requestLocationUpdates() {
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.powerRequirement = Criteria.POWER_LOW
        val bestProvider = locationManager?.getBestProvider(criteria, false)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) locationManager?.requestLocationUpdates(
                LocationManager.FUSED_PROVIDER,
                0L,
                0f,
                this
            )
            else if (bestProvider != null) {
                locationManager?.requestLocationUpdates(
                    bestProvider, 0L,
                    0f, this
                )
            }
            remoteViews?.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE)
            remoteViews?.setViewVisibility(R.id.widget_address_text, View.VISIBLE)
            remoteViews?.setViewVisibility(R.id.widget_address_label, View.VISIBLE)
            // Any GPS fix and its texts are cleared, so Send and Get & Go see only network data
            // afterwards.
            if (latitude != "" || longitude != "") {
                latitude = ""
                longitude = ""
                remoteViews?.setTextViewText(R.id.widget_latitude_text, "")
                remoteViews?.setTextViewText(R.id.widget_longitude_text, "")
                remoteViews?.setTextViewText(R.id.widget_address_text, "")
            }

            // Retries from retryAddressLookup land here with searchToastCount already at 1, so
            // they add no second toast.
            if ((networkLatitude == "" && networkLongitude == "") || (loc1 == "" && loc2 == "" && loc3 == "")) {
                // searchToastCount limits the searching toast to once per search. It is reset to 0 when a
                // network result is shown.
                if (searchToastCount == 0) {
                    searchToastCount++
                    variousProcesses.showResourceToastWithIcon(R.string.searching_location, Toast.LENGTH_SHORT)
                }
                remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.INVISIBLE)
            } else {
                if (searchToastCount == 0) {
                    searchToastCount++
                    variousProcesses.showResourceToastWithIcon(R.string.searching_new_location, Toast.LENGTH_SHORT)
                }
                remoteViews?.setViewVisibility(R.id.widget_get_and_go_button, View.INVISIBLE)
            }

            runnable?.let {
                handler?.post(it)
            }
        }
    }

    /**
     * The text is my_location_is, then the coordinates in parentheses, then in network mode the
     * three address parts with the connector and region prefix. The sent_by string and the name
     * follow if a name is stored, then open_in_maps and a maps link. For the GPS pair "37.9838123"
     * and "-122.4194", the link's q parameter reads 37.9838123,-122.4194. Because the coordinates
     * are formatted with a point, the comma is left free to separate the two values.
     */
    private fun sendLocationMessage() {
        if (locationMethod == LocationMethod.GPS_METHOD) {
            val gmmIntentUri = Uri.parse(
                "https://maps.google.com/maps?q=$latitude,$longitude"
            )
            if (userName != "") {
                val message = (resources.getString(R.string.my_location_is) + "($latitude, $longitude) " +
                        resources.getString(R.string.sent_by) + userName + resources.getString(R.string.open_in_maps) + gmmIntentUri)
                smsSender?.sendSmsIntent(message, "vnd.android-dir/mms-sms", true)

            } else {
                val message = (resources.getString(R.string.my_location_is) + "($latitude, $longitude) "
                        + resources.getString(R.string.open_in_maps) + gmmIntentUri)
                smsSender?.sendSmsIntent(message, "vnd.android-dir/mms-sms", true)

            }
        } else if (locationMethod == LocationMethod.NETWORK_METHOD) {
            val gmmIntentUri = Uri.parse(
                "https://maps.google.com/maps?q=$networkLatitude,$networkLongitude"
            )
            if (userName != "") {
                val message = resources.getString(R.string.my_location_is) +
                            "($networkLatitude, $networkLongitude), $loc1 " + resources.getString(R.string.address_connector) + " $loc2, " +
                            resources.getString(R.string.address_region_prefix) + " $loc3" + resources.getString(R.string.sent_by) +
                            userName + resources.getString(R.string.open_in_maps) + gmmIntentUri
                smsSender?.sendSmsIntent(message, "vnd.android-dir/mms-sms", true)
                } else {
                val message = resources.getString(R.string.my_location_is) + "($networkLatitude, $networkLongitude), $loc1 " +
                            resources.getString(R.string.address_connector) + " $loc2, " + resources.getString(R.string.address_region_prefix) +
                            " $loc3" + resources.getString(R.string.open_in_maps) + gmmIntentUri
                smsSender?.sendSmsIntent(message, "vnd.android-dir/mms-sms", true)

            }
        }
    }

    /**
     * Builds an explicit intent back to this service that carries only the action, so each tap
     * arrives as a new onStartCommand. API 31 and up require a mutability flag, so FLAG_MUTABLE is
     * added along with the given request code. Older versions use code 0 for every button, and
     * PendingIntent matching on the action keeps the three buttons separate. FLAG_UPDATE_CURRENT
     * reuses a matching PendingIntent and updates its extras.
     */
    private fun buildPendingIntent(action: String, requestCode: Int): PendingIntent {
        val intent = Intent(
            applicationContext,
            UpdateWidgetLocationService::class.java
        ).apply { this.action = action }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getService(
                applicationContext,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else PendingIntent.getService(
            this, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

    }

    /**
     * A missing stored name becomes an empty string, which sendLocationMessage treats as no name.
     */
    private fun loadUserName() {
        userName = saveAndLoadProcess.loadString("user_name_key") ?: ""
    }

    /**
     * Unregisters the listener and cancels the current tick, so neither keeps calling into the
     * service after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        remoteViews?.setViewVisibility(R.id.widget_progress_bar, View.GONE)
        locationManager?.removeUpdates(this)
        handler?.let { h ->
            runnable?.let { r -> h.removeCallbacks(r) }
        }
    }

}
