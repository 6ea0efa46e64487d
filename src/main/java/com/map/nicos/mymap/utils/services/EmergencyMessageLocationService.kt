/*
 * Runs as a foreground location service that waits for suitable GPS and connectivity, then
 * requests location updates and compares the latest fix with the previous one to decide whether
 * the user moved beyond a travel-mode distance or stayed still. A one-second Handler loop in
 * onStartCommand polls radio state. Once it passes, the loop loads stored settings, derives the
 * alert distance and update interval, checks permissions, interval and battery, and registers this
 * service for GPS or network/fused updates. onLocationChanged fills the shared latitude, longitude
 * and addressParts fields, which checkDistanceAndAlert and the message builders read. Depending on
 * the reminder and auto-SMS settings, a move or a still streak either posts a notification or
 * sends an SMS to the stored contact, optionally with coordinates, a map link and a geocoded
 * address.
 */
package com.map.nicos.mymap.utils.services

import android.Manifest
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
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import base.BaseService
import com.map.nicos.mymap.main_map_activity.MapsActivity
import app.connectivity.BatteryAndChargingStatus
import app.connectivity.DeviceRadioChecker
import app.connectivity.NetworkStateChecker
import app.lorbeto.ClipboardToastHelper
import app.notification.NotificationHelper
import app.res.StringIds
import app.sms.SmsSender
import storage.SaveAndLoadProcess
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Acts as its own LocationListener: requestLocationUpdates is passed this instance, so its
 * onLocationChanged receives the fixes and onDestroy removes the updates with the same reference.
 */
class EmergencyMessageLocationService : BaseService(), LocationListener {

    /**
     * Kept in the companion, so these values are shared by every instance and outlive a destroyed
     * service in the same process; both start at 0, which the short-interval check treats as too
     * short until applyTrackingIntervals sets them.
     */
    companion object {
        /** 位置参数 */
        private var alertDistance = 0
        private var updateTimeMs = 0
    }

    /** 定位组件 */
    private var locationManager: LocationManager? = null

    /** 警告控制 */
    private var showLocationWarning = true
    /**
     * Each warning flag lets its notification show once; showLocationWarning is set back to true
     * when a run passes the battery check, while showFrequencyWarning is only ever cleared in this
     * class.
     */
    private var showFrequencyWarning = true

    /** 行驶方式标记 */
    private var drivingMethod = false
    /**
     * Only the first true flag in the order driving, bicycle, walking, manual counts, both for the
     * tracking values and for the message wording.
     */
    private var bicycleMethod = false
    private var walkingMethod = false
    private var manualTravelMethod = false

    /** 通知和自动发送控制 */
    private var reminderNotification = false
    /**
     * autoSms lets moves and still streaks send SMS, but only when reminderNotification is false;
     * a true reminderNotification takes precedence and posts a notification instead. moreData
     * decides whether those texts carry coordinates and address.
     */
    private var autoSms = false
    private var moreData = false

    /** UI 状态缓存 */
    private var seekBarManualMethod = 0

    /** 系统服务 */
    private var vibrator: Vibrator? = null

    /** 计数器 */
    private var stableCount = 0
    /**
     * stableCount counts consecutive near-still checks and resets at 2 or on any movement;
     * sendCount counts SMS of both kinds for the notification text and is not reset.
     */
    private var sendCount = 0

    /** 运行时任务 */
    private var locationRunnable: Runnable? = null

    /** 经纬度和地址缓存 */
    private var latitude = ""
    /**
     * Coordinates are kept as strings; an empty string means no fix has arrived yet, and
     * checkDistanceAndAlert does nothing while either is empty.
     */
    private var longitude = ""
    /**
     * Previous fix, copied from latitude and longitude at the end of each checkDistanceAndAlert;
     * empty before the first check, which yields the -1 distance.
     */
    private var previousLatitude = ""
    private var previousLongitude = ""
    /**
     * Up to three comma-separated pieces of the first geocoded address line, filled by
     * updateAddress and used only in network-method messages; missing pieces stay empty.
     */
    private val addressParts = arrayOf("", "", "")

    /** 联系人电话 */
    private var selectedPhoneNumber = ""

    /** 定位方式 */
    private var locationMethod = MapsActivity.LocationMethod.GPS_METHOD

    /** 管理器实例 */
    @Inject lateinit var variousProcesses: ClipboardToastHelper
    @Inject lateinit var checkingSimStatusAndAirplaneMode: DeviceRadioChecker
    @Inject lateinit var checkingNetworksAndGPSStatus: NetworkStateChecker
    @Inject lateinit var batteryAndChargingStatus: BatteryAndChargingStatus
    @Inject lateinit var saveAndLoadProcess: SaveAndLoadProcess
    @Inject lateinit var notificationProcess: NotificationHelper
    @Inject lateinit var messageProcess: SmsSender

    /**
     * Bound to the main looper, so the polling runnable runs on the main thread, which is also
     * where the location updates are requested and therefore where their callbacks arrive.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Started only, never bound: returning null refuses binding.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Enters the foreground with notification id 997 before super.onCreate; from Android Q the
     * location foreground service type is passed, which the platform uses there to allow location
     * access from a foreground service.
     */
    override fun onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationHelper.startForeground(this, getString(StringIds.emergencyChannelName), 997, getString(StringIds.emergencyNotificationTitle), getString(StringIds.emergencyNotificationTitle), getString(StringIds.emergencyNotificationText), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            NotificationHelper.startForeground(this, getString(StringIds.emergencyChannelName), 997, getString(StringIds.emergencyNotificationTitle), getString(StringIds.emergencyNotificationTitle), getString(StringIds.emergencyNotificationText))
        }
        super.onCreate()
    }

    /**
     * A null intent, as on a sticky restart, returns without scheduling the poll, so tracking
     * resumes only when the service is started again with an intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) return START_STICKY
        super.onStartCommand(intent, flags, startId)
        // The runnable posts its own next run first, so it repeats every second while the radio
        // check fails; once the check passes it removes that pending run and does the setup once.
        locationRunnable = Runnable {
            locationRunnable?.let { handler.postDelayed(it, 1000) }
            // Passes in two cases: GPS on with Wi-Fi both off and unconnected and no cellular data
            // (GPS only), or GPS on with connected Wi-Fi or cellular data. Example: GPS on, Wi-Fi
            // on but not connected, no cellular data fails both cases and keeps polling.
            if ((checkingNetworksAndGPSStatus.isGpsEnabled && !(checkingNetworksAndGPSStatus.hasWifiConnection() && checkingNetworksAndGPSStatus.isWifiOn())) && (!checkingNetworksAndGPSStatus.hasWifiConnection() && !checkingNetworksAndGPSStatus.isWifiOn()) && !checkingNetworksAndGPSStatus.isCellularDataAllowed || (checkingNetworksAndGPSStatus.isGpsEnabled && (checkingNetworksAndGPSStatus.isWifiOn() && checkingNetworksAndGPSStatus.hasWifiConnection() || checkingNetworksAndGPSStatus.isCellularDataAllowed))) {
                handler.removeCallbacks(locationRunnable!!)
                locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                } else {
                    @Suppress("DEPRECATION") getSystemService(VIBRATOR_SERVICE) as Vibrator
                }
                // Settings must load before applyTrackingIntervals, which reads the travel flags
                // and slider value they set.
                loadSettings()
                applyTrackingIntervals()

                // Each check below ends the run with a notification; later checks and the location
                // request are reached only when all earlier ones pass, and nothing in this run
                // reposts the runnable.
                if (!(hasPermission(Manifest.permission.READ_CONTACTS) && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(Manifest.permission.SEND_SMS))) {
                    notificationProcess.showNotification(resources.getString(StringIds.permissionsMissing), 7)
                } else if (updateTimeMs in 0..<300000) {
                    if (showFrequencyWarning) {
                        notificationProcess.showNotification(resources.getString(StringIds.shortIntervalWarning), 7)
                        showFrequencyWarning = false
                    }
                } else if (!((batteryAndChargingStatus.batteryLevel() >= 31f) || ((batteryAndChargingStatus.batteryLevel() <= 30f) && (batteryAndChargingStatus.isCharging() || batteryAndChargingStatus.isUsbCharging() || batteryAndChargingStatus.isAcCharging() || batteryAndChargingStatus.isWirelessCharging())))) {
                    if (showLocationWarning) {
                        notificationProcess.showNotification(resources.getString(StringIds.lowBatteryWarning), 7)
                        showLocationWarning = false
                    }
                } else {
                    showLocationWarning = true
                    // Same split as the outer check: the GPS-only state uses the GPS provider, the
                    // connected state takes the network path.
                    if ((checkingNetworksAndGPSStatus.isGpsEnabled && !(checkingNetworksAndGPSStatus.hasWifiConnection() && checkingNetworksAndGPSStatus.isWifiOn())) && (!checkingNetworksAndGPSStatus.hasWifiConnection() && !checkingNetworksAndGPSStatus.isWifiOn() && !checkingNetworksAndGPSStatus.isCellularDataAllowed)) {
                        locationMethod = MapsActivity.LocationMethod.GPS_METHOD
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // minTime is the travel-mode interval and minDistance is 0, so updates
                            // are limited by time only; for example, walking gives at most one fix
                            // per 300000 ms.
                            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateTimeMs.toLong(), 0f, this)
                            // Evaluates whatever fix is already stored; with no fix stored yet the
                            // call returns without effect.
                            checkDistanceAndAlert()
                        }
                    } else if ((checkingNetworksAndGPSStatus.isGpsEnabled && (checkingNetworksAndGPSStatus.isWifiOn() && checkingNetworksAndGPSStatus.hasWifiConnection() || checkingNetworksAndGPSStatus.isCellularDataAllowed))) {
                        locationMethod = MapsActivity.LocationMethod.NETWORK_METHOD
                        // Coarse, low-power criteria pick the provider for devices below S;
                        // getBestProvider with enabledOnly false may return a provider that is
                        // currently disabled.
                        val criteria = Criteria().apply {
                            accuracy = Criteria.ACCURACY_COARSE
                            powerRequirement = Criteria.POWER_LOW
                        }
                        val provider = locationManager!!.getBestProvider(criteria, false)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // From S the fused provider is requested directly and the criteria
                            // result is unused; below S nothing is requested when no provider
                            // matches.
                            locationManager?.requestLocationUpdates(LocationManager.FUSED_PROVIDER, updateTimeMs.toLong(), 0f, this)
                        } else if (provider != null) {
                            locationManager?.requestLocationUpdates(provider, updateTimeMs.toLong(), 0f, this)
                        }
                        checkDistanceAndAlert()
                    }
                }
            }
        }
        handler.postDelayed(locationRunnable!!, 1000)
        return START_STICKY
    }

    /**
     * Cancels a pending poll and the location updates, both of which hold a reference to this
     * service, then posts the stopped notification with id 12.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationRunnable?.let { handler.removeCallbacks(it) }
        locationManager?.let { it.removeUpdates(this) }
        notificationProcess.postNotification(resources.getString(StringIds.emergencyServiceStopped), 12, true)
    }

    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
    /**
     * The GPS method stores the raw coordinates at once. The network method stores them only
     * through updateAddress, which on Tiramisu and later runs when the asynchronous geocoder
     * callback arrives. Any other method ignores the fix.
     */
    override fun onLocationChanged(location: Location) {
        if (locationMethod == MapsActivity.LocationMethod.GPS_METHOD) {
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()
        } else if (locationMethod == MapsActivity.LocationMethod.NETWORK_METHOD) {
            val geocoder = Geocoder(this, Locale.getDefault())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(location.latitude, location.longitude, 1) { addresses -> updateAddress(location, addresses) }
            } else {
                // A lookup that fails (no network or no geocoding service) keeps the new
                // coordinates with an empty address.
                try {
                    @Suppress("DEPRECATION")
                    updateAddress(location, geocoder.getFromLocation(location.latitude, location.longitude, 1))
                } catch (e: IOException) {
                    updateAddress(location, null)
                }
            }
        }
    }

    /**
     * Whatever the method label, the text goes as a multipart SMS to selectedPhoneNumber, so
     * bodies with coordinates and map link may span more than one SMS.
     */
    private fun sendBasicMessage(method: String, message: String) {
        if (method == "manual") {
            messageProcess.sendMultipartSms(message, selectedPhoneNumber)
        }
        else messageProcess.sendMultipartSms(message, selectedPhoneNumber)
    }

    /**
     * Sends a single SMS; used only for the short texts without location data.
     */
    private fun sendPlainMessage(method: String, message: String) {
        if (method == "manual") {
            messageProcess.sendSms(message, selectedPhoneNumber)
        }
        else {
            messageProcess.sendSms(message, selectedPhoneNumber)
        }
    }

    /**
     * Sends a multipart SMS to selectedPhoneNumber like sendBasicMessage; used for network-method
     * texts that include the address.
     */
    private fun sendNetworkMessage(method: String, message: String) {
        if (method == "manual") messageProcess.sendMultipartSms(message, selectedPhoneNumber) else messageProcess.sendMultipartSms(message, selectedPhoneNumber)
    }

    /** 根据出行方式设置报警距离（米）和定位更新间隔（毫秒） */
    private fun applyTrackingIntervals() {
        // Checked in flag order; when no flag is true a toast shows and both companion values keep
        // their previous state. Driving gives 7000 m every 900000 ms (15 minutes), bicycle 3000 m
        // every 10 minutes, walking 500 m every 5 minutes.
        when {
            drivingMethod -> {
                alertDistance = 7000
                updateTimeMs = 900000
            }
            bicycleMethod -> {
                alertDistance = 3000
                updateTimeMs = 600000
            }
            walkingMethod -> {
                alertDistance = 500
                updateTimeMs = 300000
            }
            // The slider value is in minutes, e.g. 15 → 1000 m and 15 × 60000 = 900000 ms. Any
            // other value from 35 to 60 takes 5000 m, e.g. 45 → 2700000 ms; one outside warns.
            manualTravelMethod -> when (seekBarManualMethod) {
                // Each short manual setting maps to its own distance, e.g. 5 → 100 m every 300000
                // ms and 10 → 400 m every 600000 ms.
                5 -> { alertDistance = 100; updateTimeMs = seekBarManualMethod * 60000 }
                10 -> { alertDistance = 400; updateTimeMs = seekBarManualMethod * 60000 }
                15, 20 -> { alertDistance = 1000; updateTimeMs = seekBarManualMethod * 60000 }
                25, 30 -> { alertDistance = 2000; updateTimeMs = seekBarManualMethod * 60000 }
                else -> {
                    if (seekBarManualMethod < 35 || seekBarManualMethod > 60) {
                        variousProcesses.showResourceToastWithIcon(StringIds.invalidTravelMethod, Toast.LENGTH_LONG)
                    } else {
                        alertDistance = 5000
                        updateTimeMs = seekBarManualMethod * 60000
                    }
                }
            }
            else -> variousProcesses.showResourceToastWithIcon(StringIds.invalidTravelMethod, Toast.LENGTH_LONG)
        }
    }

    /**
     * Runtime check against this service's own permissions; true only when granted.
     */
    private fun hasPermission(permission: String) = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Always stores the coordinates, even when addresses is null or empty. The address line is
     * split on comma plus space: A, B, C, D gives A, B and C and drops D, while a line with one
     * part leaves the other two empty.
     */
    private fun updateAddress(location: Location, addresses: List<Address>?) {
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()
        val addressLineParts = addresses?.firstOrNull()?.getAddressLine(0)?.split(", ")?.toTypedArray()
        addressParts[0] = addressLineParts?.getOrNull(0) ?: ""
        addressParts[1] = addressLineParts?.getOrNull(1) ?: ""
        addressParts[2] = addressLineParts?.getOrNull(2) ?: ""
    }

    /** 用 Haversine 公式计算上次位置与当前位置之间的距离（米） */
    private fun distanceMeters(): Double {
        val deltaLat = Math.toRadians(previousLatitude.toDouble() - latitude.toDouble())
        val deltaLon = Math.toRadians(previousLongitude.toDouble() - longitude.toDouble())
        val a = sin(deltaLat / 2) * sin(deltaLat / 2) +
                cos(Math.toRadians(latitude.toDouble())) * cos(Math.toRadians(previousLatitude.toDouble())) *
                sin(deltaLon / 2) * sin(deltaLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return (c * 6371000).toFloat().toDouble()
    }

    /**
     * Driving and reminder with notification fall back to true, the defaults the Information
     * screen shows. Every other load falls back to the current field value.
     */
    private fun loadSettings() {
        // A missing stored number gives an empty recipient string.
        selectedPhoneNumber = saveAndLoadProcess.loadString("selected_phone_number_from_contact_list") ?: ""
        drivingMethod = saveAndLoadProcess.loadBoolean("driving_method_key", true)
        bicycleMethod = saveAndLoadProcess.loadBoolean("bicycle_method_key", bicycleMethod)
        walkingMethod = saveAndLoadProcess.loadBoolean("walking_method_key", walkingMethod)
        manualTravelMethod = saveAndLoadProcess.loadBoolean("manual_travel_method_key", manualTravelMethod)
        reminderNotification = saveAndLoadProcess.loadBoolean("reminder_notification_key", true)
        autoSms = saveAndLoadProcess.loadBoolean("auto_sms_key", autoSms)
        moreData = saveAndLoadProcess.loadBoolean("more_data_key", moreData)
        seekBarManualMethod = saveAndLoadProcess.loadInt("seek_bar_manual_method_key", seekBarManualMethod)
    }

    /** 移动超过报警距离时发送紧急消息，连续两次几乎未移动时发送静止提醒 */
    private fun checkDistanceAndAlert() {
        if (latitude != "" && longitude != "") {
            // -1 marks a fix with no previous one; it is below any alert distance and falls into
            // the still branch, so it counts toward the streak.
            val distance = if (previousLatitude == "" && previousLongitude == "") -1.0 else distanceMeters()
            // Example with walking (500 m): 620 m sends the moved message, 120 m posts the
            // below-distance notification, and 12 m counts as still. The vibration is a single 50
            // ms pulse.
            if (distance >= alertDistance) {
                sendEmergencyMessage()
                vibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                stableCount = 0
            } else if ((distance in 0.0..30.0) || distance < 0.0) {
                stableCount++
                if (stableCount == 2) {
                    handleAutoMessage()
                    vibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                    stableCount = 0
                }
            } else {
                notificationProcess.showNotification(resources.getString(StringIds.movementBelowAlertDistance), 1)
                stableCount = 0
            }
            // The previous fix advances on every check, so each distance is measured from the last
            // check, not from where movement started.
            previousLatitude = latitude
            previousLongitude = longitude
        }
    }

    /**
     * reminderNotification takes precedence. SMS go out only with autoSms on, a SIM present and
     * airplane mode off; otherwise nothing happens. sendCount is shared with moved messages, so
     * after one moved SMS the first still SMS reports 2.
     */
    private fun handleAutoMessage() {
        if (reminderNotification) {
            notificationProcess.showNotification(resources.getString(StringIds.stationaryReminder), 5)
        } else if (autoSms && (checkingSimStatusAndAirplaneMode.hasSimCard() && checkingSimStatusAndAirplaneMode.isAirplaneModeOn().not())) {
            sendAutoLocationMessage()
            sendCount++
            if (sendCount == 1)
                notificationProcess.showNotification(resources.getString(StringIds.firstMessageSent), 5)
            else
                notificationProcess.showNotification(resources.getString(StringIds.messagesSentPrefix) + sendCount + " " + resources.getString(StringIds.messagesSentSuffix), 5)
        }
    }

    /**
     * Mirrors handleAutoMessage for movement beyond the alert distance, using the moved-message
     * texts and notification id 4.
     */
    private fun sendEmergencyMessage() {
        if (reminderNotification) {
            notificationProcess.showNotification(resources.getString(StringIds.movedReminder), 4)
        } else if (autoSms && (checkingSimStatusAndAirplaneMode.hasSimCard() && !checkingSimStatusAndAirplaneMode.isAirplaneModeOn())) {
            sendEmergencyLocationMessage()
            sendCount++
            if (sendCount == 1) notificationProcess.showNotification(resources.getString(StringIds.firstMessageSent), 4)
            else notificationProcess.showNotification(resources.getString(StringIds.messagesSentPrefix) + sendCount + " " + resources.getString(StringIds.messagesSentSuffix), 4)
        }
    }

    /**
     * Without moreData a fixed per-mode text goes out as one SMS, with no coordinates. With
     * moreData the body adds the coordinates and a map link built from them. For the network
     * method it also adds the three address parts with their labels, and any other location method
     * sends nothing.
     */
    private fun sendAutoLocationMessage() {
        val uri = Uri.parse("https://maps.google.com/maps?q=$latitude,$longitude")
        if (!moreData) {
            when {
                drivingMethod -> sendPlainMessage("driving", resources.getString(StringIds.stationaryDrivingMessage))
                bicycleMethod -> sendPlainMessage("bicycle", resources.getString(StringIds.stationaryBicycleMessage))
                walkingMethod -> sendPlainMessage("walking", resources.getString(StringIds.stationaryWalkingMessage))
                else -> sendPlainMessage("manual", resources.getString(StringIds.stationaryManualMessage))
            }
        } else when (locationMethod) {
            MapsActivity.LocationMethod.GPS_METHOD -> when {
                drivingMethod -> sendBasicMessage("driving", resources.getString(StringIds.stationaryDrivingLocation) + "($latitude, $longitude) " + resources.getString(StringIds.mapLinkPrefix) + uri)
                bicycleMethod ->sendBasicMessage("bicycle", resources.getString(StringIds.stationaryBicycleLocation) + "($latitude, $longitude)" + resources.getString(StringIds.mapLinkPrefix) + uri)
                walkingMethod ->sendBasicMessage("walking", resources.getString(StringIds.stationaryWalkingLocation) + "($latitude, $longitude) " + resources.getString(StringIds.mapLinkPrefix) + uri)
                else -> sendBasicMessage("manual", resources.getString(StringIds.stationaryManualLocation) + "($latitude, $longitude) " + resources.getString(StringIds.mapLinkPrefix) + uri)
            }
            MapsActivity.LocationMethod.NETWORK_METHOD -> when {
                drivingMethod -> sendNetworkMessage("driving", resources.getString(StringIds.stationaryDrivingLocation) + "($latitude, $longitude) ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
                bicycleMethod -> sendNetworkMessage("bicycle", resources.getString(StringIds.stationaryBicycleLocation) + "($latitude, $longitude) ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
                walkingMethod -> sendNetworkMessage("walking", resources.getString(StringIds.stationaryWalkingLocation) + "($latitude, $longitude) ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
                else -> sendNetworkMessage("manual", resources.getString(StringIds.stationaryManualLocation) + "($latitude, $longitude) ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
            }
            else -> {}
        }
    }

    /**
     * Same layout as sendAutoLocationMessage with the moved texts; here the network variant puts a
     * comma after the coordinates.
     */
    private fun sendEmergencyLocationMessage() {
        val uri = Uri.parse("https://maps.google.com/maps?q=$latitude,$longitude")
        if (!moreData) {
            when {
                drivingMethod -> sendPlainMessage("driving", resources.getString(StringIds.movedDrivingMessage))
                bicycleMethod -> sendPlainMessage("bicycle", resources.getString(StringIds.movedBicycleMessage))
                walkingMethod -> sendPlainMessage("walking", resources.getString(StringIds.movedWalkingMessage))
                else -> sendPlainMessage("manual", resources.getString(StringIds.movedManualMessage))
            }
        } else when (locationMethod) {
            MapsActivity.LocationMethod.GPS_METHOD -> when {
                drivingMethod -> sendBasicMessage("driving", resources.getString(StringIds.movedDrivingLocation) + "($latitude, $longitude)" + resources.getString(StringIds.mapLinkPrefix) + uri)
                bicycleMethod ->sendBasicMessage("bicycle", resources.getString(StringIds.movedBicycleLocation) + "($latitude, $longitude)" + resources.getString(StringIds.mapLinkPrefix) + uri)
                walkingMethod ->sendBasicMessage("walking", resources.getString(StringIds.movedWalkingLocation) + "($latitude, $longitude)" + resources.getString(StringIds.mapLinkPrefix) + uri)
                else -> sendBasicMessage("manual", resources.getString(StringIds.movedManualLocation) + "($latitude, $longitude)" + resources.getString(StringIds.mapLinkPrefix) + uri)
            }
            MapsActivity.LocationMethod.NETWORK_METHOD -> when {
                drivingMethod -> sendNetworkMessage("driving", resources.getString(StringIds.movedDrivingLocation) + "($latitude, $longitude), ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
                bicycleMethod -> sendNetworkMessage("bicycle", resources.getString(StringIds.movedBicycleLocation) + "($latitude, $longitude), ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
                walkingMethod -> sendNetworkMessage("walking", resources.getString(StringIds.movedWalkingLocation) + "($latitude, $longitude), ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
                else -> sendNetworkMessage("manual", resources.getString(StringIds.movedManualLocation) + "($latitude, $longitude), ${addressParts[0]}, ${resources.getString(StringIds.addressSecondPartLabel)} ${addressParts[1]}, ${resources.getString(StringIds.addressThirdPartLabel)} ${addressParts[2]}${resources.getString(StringIds.mapLinkPrefix)}$uri")
            }
            else -> {}
        }
    }
}
