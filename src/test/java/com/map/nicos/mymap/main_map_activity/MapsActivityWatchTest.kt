/*
 * Tests the screen's long-running loops against LooperClock. After time on battery, one notice is
 * posted. A low level adds a second notice. The ignore action clears both notices for good. The
 * position is also asked for again on a fixed interval. Timing is driven by pass, which advances
 * Robolectric's clock and the coroutine delays together. @Before and @After install and remove the
 * clock around each test.
 */
package com.map.nicos.mymap.main_map_activity

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager.GPS_PROVIDER
import android.os.BatteryManager
import android.os.Looper
import com.map.nicos.mymap.main_map_activity.MapsScreen.app
import com.map.nicos.mymap.main_map_activity.MapsScreen.fix
import com.map.nicos.mymap.main_map_activity.MapsScreen.locationManager
import com.map.nicos.mymap.main_map_activity.MapsScreen.phone
import com.map.nicos.mymap.main_map_activity.MapsScreen.start
import com.map.nicos.mymap.main_map_activity.MapsScreen.waitFor
import com.map.nicos.mymap.utils.broadcast_receivers.StartTheService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.map.nicos.mymap.main_map_activity"])
class MapsActivityWatchTest {
    /**
     * A getter, so it follows the current test's application.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun clock() = LooperClock.install()

    @After
    fun finish() {
        MapsScreen.finishAll()
        LooperClock.uninstall()
    }

    private fun text(id: Int) = notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /**
     * Sticky, so a receiver registered later still gets the current level; with a scale of 100 the
     * level is the percent.
     */
    private fun battery(level: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))

    /** Lets [minutes] pass on the clock in 10-second steps, giving the loops real time to run, until [done]. */
    private fun pass(minutes: Int, done: () -> Boolean = { false }): Boolean {
        // Six 10-second steps per minute, so 25 minutes is 150 steps; the 15 ms of real sleep lets
        // background coroutines react to each step.
        repeat(minutes * 6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Thread.sleep(15)
            if (done()) return true
        }
        // One last check after the final step.
        return done()
    }

    @Test
    fun afterTwentyMinutesOnBatteryTheLowBatteryLoopPostsItsNoticeOnce() {
        battery(62)
        phone(gpsMethod = true)
        start()
        // Twenty-five minutes goes past the twenty-minute mark in the test name.
        assertTrue("notification 8", pass(25) { notifications.getNotification(8) != null })
        assertTrue(text(8).startsWith("Location tracking has been running for 2"))
        val actions = notifications.getNotification(8).actions.map { shadowOf(it.actionIntent) }
        assertEquals(listOf("Close_App", "ignore"), actions.map { it.savedIntent.action })
        actions.forEach { assertEquals(StartTheService::class.java.name, it.savedIntent.component!!.className) }
        // At 62 percent there is no low-battery notice yet.
        assertNull(notifications.getNotification(9))

        battery(18)
        assertTrue("notification 9", pass(10) { notifications.getNotification(9) != null })
        // The level is shown as a floating-point number.
        assertEquals("Battery level is 18.0 percent. Close the app to save battery.", text(9))

        // "Close_App" ends the process (exitProcess), so only "ignore" is sent
        val ignore = notifications.getNotification(9).actions[1].actionIntent
        assertEquals("ignore", shadowOf(ignore).savedIntent.action)
        // Only this broadcast is sent, so the process keeps running.
        ignore.send()
        waitFor("the ignore broadcast") { notifications.getNotification(8) == null }
        assertNull(notifications.getNotification(9))
        // Another eleven minutes without notice 9 shows it is posted once.
        assertTrue("posted once", !pass(11) { notifications.getNotification(9) != null })
    }

    @Test
    fun thePositionFollowsTheUserEveryFiftySeconds() {
        phone(gpsMethod = true)
        val maps = start().get()
        val location = shadowOf(locationManager)
        assertTrue(pass(1) { location.getLocationUpdateListeners(GPS_PROVIDER).isNotEmpty() })
        location.simulateLocation(fix(GPS_PROVIDER, 34.6786, 33.0413, 10f))
        waitFor("the first fix") { maps.binding.coordinatesText.text.toString() == "34.6786, 33.0413" }
        // A listener is removed after the fix arrives, so a new one shows a new request.
        assertTrue(location.getLocationUpdateListeners(GPS_PROVIDER).isEmpty())

        // Two minutes covers the fifty-second interval named by the test.
        assertTrue("asked again", pass(2) { location.getLocationUpdateListeners(GPS_PROVIDER).isNotEmpty() })
        location.simulateLocation(fix(GPS_PROVIDER, 34.7071, 33.0226, 10f))
        waitFor("the second fix") { maps.binding.coordinatesText.text.toString() == "34.7071, 33.0226" }
        // The screen keeps its latitude as text.
        assertEquals("34.7071", maps.latitude)
    }
}
