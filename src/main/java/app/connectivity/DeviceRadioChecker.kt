/*
 * Reads two device radio facts on demand: whether airplane mode is on, from global settings, and
 * whether a usable SIM is present, from the telephony service's SIM state. Nothing is cached, so
 * each call reflects the current state.
 */
package app.connectivity

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

class DeviceRadioChecker(private var context: Context) {

    fun isAirplaneModeOn(): Boolean {
        // A missing setting falls back to 0, so airplane mode then reads as off.
        return Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }

    // Any SIM state other than unknown, absent, locked or PIN/PUK required counts as present
    fun hasSimCard(): Boolean {
        var result = false
        val tm = context.applicationContext?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        when (tm.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> result = false
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> result = false
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> result = false
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> result = false
            TelephonyManager.SIM_STATE_READY -> result = true
            TelephonyManager.SIM_STATE_UNKNOWN -> result = false
            else -> result = true
        }
        return result
    }
}
