package com.map.nicos.mymap.utils.broadcast_receivers

import app.res.StringIds
import base.BaseBroadcastReceiver
import background.WakeUpBackgroundProcess
import storage.SaveAndLoadProcess

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.map.nicos.mymap.utils.services.EmergencyMessageLocationService
import com.map.nicos.mymap.utils.services.FastWayCallingService
import com.map.nicos.mymap.utils.services.NotificationImportantInformationService
import com.map.nicos.mymap.utils.services.ReminderForEmergencyMessageLocation
import com.map.nicos.mymap.utils.services.UpdateWidgetLocationService

import javax.inject.Inject
import kotlin.system.exitProcess

/**
 * Handles boot completion, "Close_App" and "ignore"; any other action only loads settings.
 */
class StartTheService : BaseBroadcastReceiver() {
    private var emergencyMessageLocation: Boolean = false
    private var fastMessageWidgetEnabled: Boolean = false
    private var fastCallingWidgetEnabled: Boolean = false

    //for calculate the interval for the emergency message location service
    private var drivingMethod: Boolean = false
    private var bicycleMethod: Boolean = false
    private var walkingMethod: Boolean = false
    private var seekBarManualMethod: Int = 0
    private var manualTravelMethod: Boolean = false

    @Inject
    lateinit var wakeUpBackgroundProcess: WakeUpBackgroundProcess

    //For load & save
    @Inject
    lateinit var saveAndLoadProcess: SaveAndLoadProcess

    private var notifyMe: Boolean = true

    //loading options which has been set from the last time
    private fun loadSettings() {
        // Driving falls back to true, the default the Information screen shows; the others fall
        // back to their current field value, so the first load gives false or 0.
        drivingMethod = saveAndLoadProcess.loadBoolean("driving_method_key", true)
        bicycleMethod = saveAndLoadProcess.loadBoolean("bicycle_method_key", bicycleMethod)
        walkingMethod = saveAndLoadProcess.loadBoolean("walking_method_key", walkingMethod)
        seekBarManualMethod = saveAndLoadProcess.loadInt("seek_bar_manual_method_key", seekBarManualMethod)
        manualTravelMethod = saveAndLoadProcess.loadBoolean("manual_travel_method_key", manualTravelMethod)
    }

    //calculating the interval time of the emergency message location every time when device boot once
    private fun calculateIntervalMillis(context: Context): Long {
        loadSettings()
        var intervalMillis = 0
        //15-min
        if (drivingMethod) {
            intervalMillis = 15 * 60000
            //10-min
        } else if (bicycleMethod) {
            intervalMillis = 10 * 60000
            //5-min
        } else if (walkingMethod) {
            intervalMillis = 5 * 60000
        } else if (manualTravelMethod) {
            when (seekBarManualMethod) {
                5, 10, 15, 20, 25, 30 -> intervalMillis = seekBarManualMethod * 60000
                in 35..60 -> intervalMillis = seekBarManualMethod * 60000
                else -> {
                    Toast.makeText(context, StringIds.noTravelMethodMessage, Toast.LENGTH_LONG).show()
                }
            }
        } else {
            Toast.makeText(context, StringIds.noTravelMethodMessage, Toast.LENGTH_LONG).show()
        }

        // Stays 0 when every method is saved off or the manual value is outside 5, 10, 15, 20, 25,
        // 30 or 35..60; in those cases only a toast is shown. A manual value of 40 gives 40 *
        // 60000 = 2,400,000 ms.
        return intervalMillis.toLong()
    }

    //launching each service
    override fun onReceive(context: Context, intent: Intent) {
        // The injected fields are read only after this call.
        super.onReceive(context, intent)

        // These settings are loaded for every received action, not only on boot.
        emergencyMessageLocation = saveAndLoadProcess.loadBoolean("emergency_message_location", emergencyMessageLocation)
        fastMessageWidgetEnabled = saveAndLoadProcess.loadBoolean("enable_or_disable_fast_message_widget_key", fastMessageWidgetEnabled)
        fastCallingWidgetEnabled = saveAndLoadProcess.loadBoolean("enable_or_disable_fast_calling_widget_key", fastCallingWidgetEnabled)

        notifyMe = saveAndLoadProcess.loadBoolean("notify_me_key", notifyMe)

        //when the device has booted, start or stop each service according to the saved settings
        if (intent.action != null && intent.action == Intent.ACTION_BOOT_COMPLETED) {
            //for notification service
            if (notifyMe) {
                wakeUpBackgroundProcess.scheduleService(
                    AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY,
                    NotificationImportantInformationService::class.java,
                    periodic = false
                )
            } else {
                // Cancels the scheduled work and also stops a running instance, so disabling
                // covers both.
                wakeUpBackgroundProcess.cancelService(NotificationImportantInformationService::class.java)
                context.stopService(
                    Intent(
                        context, NotificationImportantInformationService::class.java
                    )
                )
            }

            //for fast message action
            if (fastMessageWidgetEnabled) {
                context.startForegroundService(
                    Intent(
                        context, UpdateWidgetLocationService::class.java
                    )
                )
            } else {
                context.stopService(Intent(context, UpdateWidgetLocationService::class.java))
            }

            //for fast calling action
            if (fastCallingWidgetEnabled) {
                context.startForegroundService(
                    Intent(
                        context, FastWayCallingService::class.java
                    )
                )
            } else {
                context.stopService(Intent(context, FastWayCallingService::class.java))
            }

            //for emergency message location service & its system has been set for reminding of it
            if (emergencyMessageLocation) {
                wakeUpBackgroundProcess.scheduleService(
                    0,
                    calculateIntervalMillis(context),
                    EmergencyMessageLocationService::class.java,
                    periodic = true
                )
                wakeUpBackgroundProcess.scheduleService(
                    AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR,
                    ReminderForEmergencyMessageLocation::class.java,
                    periodic = false
                )
            } else {
                wakeUpBackgroundProcess.cancelService(EmergencyMessageLocationService::class.java)
                wakeUpBackgroundProcess.cancelService(ReminderForEmergencyMessageLocation::class.java)
                context.stopService(
                    Intent(
                        context, EmergencyMessageLocationService::class.java
                    )
                )
            }
        } else if (intent.action != null && intent.action == "Close_App") {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both the "Close_App" and "ignore" actions clear notification ids 8 and 9.
            notificationManager.cancel(8)
            notificationManager.cancel(9)
            // Ends the whole process, so the notifications are cancelled first and nothing after
            // this line runs.
            exitProcess(0)
        } else if (intent.action == "ignore") {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(8)
            notificationManager.cancel(9)
        }
    }
}
