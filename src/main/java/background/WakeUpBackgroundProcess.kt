/*
 * Schedules, cancels and checks repeating alarms that start a service class. All three build the
 * same PendingIntent, with request code 0 and an explicit intent for the class, so the system
 * treats them as one: scheduling again replaces the earlier alarm, and FLAG_NO_CREATE finds it
 * without creating one.
 */
package background

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * Starts a service again and again through the alarm manager: first after the initial delay, then
 * at every interval. A periodic schedule keeps to the interval exactly; the others let the system
 * shift them to save battery.
 */
class WakeUpBackgroundProcess(private val context: Context) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pendingIntent(service: Class<*>, flags: Int): PendingIntent? =
        PendingIntent.getService(context, 0, Intent(context, service), flags or PendingIntent.FLAG_IMMUTABLE)

    fun scheduleService(initialDelayMillis: Long, intervalMillis: Long, service: Class<*>, periodic: Boolean) {
        val operation = pendingIntent(service, PendingIntent.FLAG_UPDATE_CURRENT)!!
        // Time since boot, counting sleep, so clock changes do not move the alarm; WAKEUP wakes
        // the device.
        val firstTime = SystemClock.elapsedRealtime() + initialDelayMillis
        if (periodic) {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, intervalMillis, operation)
        } else {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, intervalMillis, operation)
        }
    }

    fun cancelService(service: Class<*>) {
        pendingIntent(service, PendingIntent.FLAG_NO_CREATE)?.let {
            alarmManager.cancel(it)
            // Cancelling the PendingIntent as well makes isScheduled return false afterwards.
            it.cancel()
        }
    }

    fun isScheduled(service: Class<*>): Boolean = pendingIntent(service, PendingIntent.FLAG_NO_CREATE) != null
}
