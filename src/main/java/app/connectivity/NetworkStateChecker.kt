/*
 * Answers connectivity and location questions by querying system services afresh on every call,
 * with nothing cached. The network checks inspect the default network's capabilities from
 * ConnectivityManager: its transport (cellular or Wi-Fi), its internet capability and its
 * validation. The cellular-data check combines the Data Saver status with the cellular transport
 * test, which itself first requires telephony hardware. The location checks use LocationManager
 * and, on Android P and later, also consult the device-wide location switch.
 */
package app.connectivity

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build

class NetworkStateChecker(private val context: Context) {

    /**
     * Evaluated on each read; without telephony hardware a cellular connection is never reported.
     */
    private val hasTelephonyFeature: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    // True when background data is not blocked by Data Saver and the active network is cellular
    val isCellularDataAllowed: Boolean
        get() {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var result = false
            // Enabled means Data Saver is on and this app is not exempt, so the result is false
            // whatever the network. The exempt and disabled statuses both defer to the cellular
            // transport test, and any other status leaves the result false.
            if (cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                result = false
            } else if (cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED) {
                result = hasCellularConnection()
            } else if (cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED) {
                result = hasCellularConnection()
            }
            return result
        }

    val isGpsEnabled: Boolean
        get() {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // From P onward GPS also needs the device-wide location switch on; earlier, only the
            // GPS provider is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isLocationEnabled
            } else {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        }

    fun hasCellularConnection(): Boolean {
        if (!hasTelephonyFeature) return false

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the default network is examined, so a cellular link sitting behind an active Wi-Fi
        // default reads false.
        val network: Network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    fun hasWifiConnection(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Same as the cellular check but without the telephony gate.
        val network: Network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    // Location services on: the device-wide switch from P onward, earlier either location provider
    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    // The network location provider (the network method) is enabled
    fun isNetworkEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // The default network's capabilities; null without a default network
    private fun activeCapabilities(): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    // There is a default network with known capabilities, whatever its transport
    fun isNetworkConnected(): Boolean = activeCapabilities() != null

    // The default network offers internet access
    fun isOnline(): Boolean = activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    // The default network offers internet access and the system has validated it
    fun isInternetAvailable(): Boolean = activeCapabilities()?.let {
        // A network behind a captive portal, for example, has INTERNET but not VALIDATED, so
        // isOnline is true while this is false.
        it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } == true

    fun isWifiOn(): Boolean {
        // Reports whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is
        // connected.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }
}
