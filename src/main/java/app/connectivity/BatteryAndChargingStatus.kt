/*
 * Reads battery level and charging state by registering a null receiver for the sticky battery
 * broadcast, which returns the last such intent without keeping a receiver. Every call reads it
 * again, so nothing is cached.
 */
package app.connectivity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

// Battery level and charging state, read from the platform's sticky battery broadcast
class BatteryAndChargingStatus(private val context: Context) {

    private fun batteryStatus(): Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    private fun plugged(): Int = batteryStatus()?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0

    // Percent; a device that reports no battery counts as full
    val batteryLevel: Float
        get() {
            val status = batteryStatus() ?: return 100f
            val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Level 45 of scale 50 gives 90.0; a missing or invalid extra counts as full.
            return if (level < 0 || scale <= 0) 100f else level * 100f / scale
        }

    fun batteryLevel(): Float = batteryLevel

    fun isCharging(): Boolean {
        val status = batteryStatus()?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging; with no broadcast the status is null and the answer
        // is false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    fun isAcCharging(): Boolean = plugged() == BatteryManager.BATTERY_PLUGGED_AC

    fun isUsbCharging(): Boolean = plugged() == BatteryManager.BATTERY_PLUGGED_USB

    fun isWirelessCharging(): Boolean = plugged() == BatteryManager.BATTERY_PLUGGED_WIRELESS
}
