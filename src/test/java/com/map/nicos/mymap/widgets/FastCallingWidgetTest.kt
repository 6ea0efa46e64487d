/*
 * Robolectric tests for the fast calling widget provider and FastWayCallingService. The provider
 * stores the widget flag in preferences and starts or stops the service. Each start of the service
 * writes the saved emergency number into every placed widget. The widget's buttons start the
 * service again with an action, and the test passes that intent back through start to see which
 * activity or toast results.
 */
package com.map.nicos.mymap.widgets

import android.Manifest.permission.CALL_PHONE
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.IntegerIds
import app.res.StringIds
import app.res.ViewIds
import com.map.nicos.mymap.message_activity.MessageActivity
import com.map.nicos.mymap.utils.services.FastWayCallingService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import storage.SaveAndLoadProcess

@RunWith(RobolectricTestRunner::class)
class FastCallingWidgetTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = SaveAndLoadProcess(app)
    /**
     * A getter, so every read fetches the current AppWidgetManager shadow.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    // The controller's own start is dropped, so only what the widget's buttons start is left
    private fun start(intent: Intent) = Robolectric.buildService(FastWayCallingService::class.java, intent).create().startCommand(0, 1).get()
        .also { shadowOf(app).clearStartedServices() }
    /**
     * A null action gives a plain start; callers cast null to String? to pick this overload rather
     * than the Intent one.
     */
    private fun start(action: String?) = start(Intent(app, FastWayCallingService::class.java).setAction(action))
    /**
     * Places one widget with the calling layout and returns its id.
     */
    private fun place() = widgets.createWidget(FastCallingWidgetProvider::class.java, IntegerIds.fastCallingWidgetLayout)
    private fun shown(id: Int) = widgets.getViewFor(id).findViewById<TextView>(ViewIds.emergencyNumberText).text.toString()

    @Test
    fun providerEnableStoresFlagAndStartsServiceDisableStoresFalseAndStopsIt() {
        FastCallingWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        // The default here is false, so a true result proves the flag was written.
        assertTrue(prefs.loadBoolean("enable_or_disable_fast_calling_widget_key", false))
        assertEquals(FastWayCallingService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        FastCallingWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        // The default here is true, so a false result proves the flag was written.
        assertFalse(prefs.loadBoolean("enable_or_disable_fast_calling_widget_key", true))
        assertEquals(FastWayCallingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertNull("disabling starts nothing", shadowOf(app).nextStartedService)
    }

    @Test
    fun everyStartWritesNumberIntoEveryWidgetAndEditButtonOpensMessageScreen() {
        prefs.saveString("emergency_number_key", "112")
        val ids = listOf(place(), place())
        val service = start(null as String?)
        // The service runs in the foreground, under notification id 998.
        assertEquals(998, shadowOf(service).lastForegroundNotificationId)
        // Both widgets show the saved number, so a single start updates every placed widget.
        assertEquals(listOf("112", "112"), ids.map(::shown))

        // Clicking the second widget's edit button starts the service with the Edit_Button action.
        widgets.getViewFor(ids[1]).findViewById<android.view.View>(ViewIds.editButton).performClick()
        val edit = shadowOf(app).nextStartedService
        assertEquals("Edit_Button", edit.action)
        start(edit)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, opened.component?.className)
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun callButtonWithPermissionAndNumberDials() {
        shadowOf(app).grantPermissions(CALL_PHONE)
        prefs.saveString("emergency_number_key", "112")
        val id = place()
        // This start fills the widget, so its call button now carries the service intent that is
        // clicked next.
        start(null as String?)
        widgets.getViewFor(id).findViewById<android.view.View>(ViewIds.callButton).performClick()
        start(shadowOf(app).nextStartedService)
        val call = shadowOf(app).nextStartedActivity
        // Compared as a pair: ACTION_CALL with the saved number as a tel: URI.
        assertEquals(Intent.ACTION_CALL to "tel:112", call.action to call.dataString)
    }

    @Test
    fun callWithoutNumberOrWithoutPermissionToastsAndDialsNothing() {
        shadowOf(app).grantPermissions(CALL_PHONE)
        // With no number saved yet, the call shows a toast and starts no activity.
        start("Call_Button")
        assertEquals(app.getString(StringIds.noEmergencyNumberToast), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app).denyPermissions(CALL_PHONE)
        prefs.saveString("emergency_number_key", "112")
        // With a number saved but the permission denied, the call shows a different toast and
        // again dials nothing.
        start("Call_Button")
        assertEquals(app.getString(StringIds.noCallPermissionToast), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
