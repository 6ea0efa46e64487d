package com.map.nicos.mymap.main_map_activity

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.BatteryManager
import androidx.lifecycle.lifecycleScope
import com.map.nicos.mymap.main_map_activity.MapsScreen.app
import com.map.nicos.mymap.main_map_activity.MapsScreen.start
import com.map.nicos.mymap.main_map_activity.MapsScreen.waitFor
import com.map.nicos.mymap.utils.broadcast_receivers.StartTheService
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapsActivityWatchTest {
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun finish() = MapsScreen.finishAll()

    private fun text(id: Int) = notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun trackingAndBatteryNotificationsOfferCloseAndIgnoreAndIgnoreRemovesThem() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        val maps = start().get()
        maps.lifecycleScope.launch { maps.mainMapViewModel.elapsedMinutes.emit(20.6f) }
        waitFor("notification 8") { notifications.getNotification(8) != null }
        assertEquals("Location tracking has been running for 21 minutes without charging. Close the app to save battery.", text(8))
        val actions = notifications.getNotification(8).actions.map { shadowOf(it.actionIntent) }
        assertEquals(listOf("Close_App", "ignore"), actions.map { it.savedIntent.action })
        actions.forEach { assertEquals(StartTheService::class.java.name, it.savedIntent.component!!.className) }

        maps.lifecycleScope.launch { maps.mainMapViewModel.lowBatteryTrigger.emit(true) }
        waitFor("notification 9") { notifications.getNotification(9) != null }
        assertEquals("Battery level is 20.0 percent. Close the app to save battery.", text(9))

        // "Close_App" ends the process (exitProcess), so only "ignore" is sent
        val ignore = notifications.getNotification(9).actions[1].actionIntent
        assertEquals("ignore", shadowOf(ignore).savedIntent.action)
        ignore.send()
        waitFor("the ignore broadcast") { notifications.getNotification(8) == null }
        assertNull(notifications.getNotification(9))
    }
}
