/*
 * Tests the screen that edits the stored emergency number. The field opens with
 * "emergency_number_key". The Done action saves the typed text and closes the screen. When the
 * calling widget is switched on and placed, Done also starts FastWayCallingService. The test then
 * runs that service by hand and checks that the widget shows the new number.
 */
package com.map.nicos.mymap.message_activity

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.IntegerIds
import app.res.ViewIds
import com.map.nicos.mymap.R
import com.map.nicos.mymap.utils.services.FastWayCallingService
import com.map.nicos.mymap.widgets.FastCallingWidgetProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.SaveAndLoadProcess

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = SaveAndLoadProcess(app)

    private fun open() = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
    private fun MessageActivity.input() = findViewById<EditText>(ViewIds.formInput)

    @Test
    fun showsStoredNumberAndDoneSavesItAndUpdatesCallingWidgets() {
        prefs.saveString("emergency_number_key", "100")
        prefs.saveBoolean("enable_or_disable_fast_calling_widget_key", true)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // A placed widget is needed for the update service to start.
        val id = widgets.createWidget(FastCallingWidgetProvider::class.java, IntegerIds.fastCallingWidgetLayout)

        val screen = open()
        assertEquals(app.getString(R.string.message_emergency_number_title), screen.findViewById<TextView>(ViewIds.formTitle).text.toString())
        assertEquals("100", screen.input().text.toString())
        screen.input().setText("112")
        // Sending Done through the field runs the screen's editor-action listener.
        screen.input().onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("112", prefs.loadString("emergency_number_key"))
        assertTrue(screen.isFinishing)

        // Robolectric only records the started service, so its intent is taken from the queue.
        val update = shadowOf(app).nextStartedService
        assertEquals(FastWayCallingService::class.java.name, update.component?.className)
        // The recorded intent is run through the service by hand, with flags 0 and start id 1.
        Robolectric.buildService(FastWayCallingService::class.java, update).create().startCommand(0, 1)
        assertEquals("112", widgets.getViewFor(id).findViewById<TextView>(ViewIds.emergencyNumberText).text.toString())
    }

    @Test
    fun otherEditorActionsKeepScreenAndNoPlacedWidgetStartsNoService() {
        val screen = open()
        assertEquals("", screen.input().text.toString())
        screen.input().setText("5")
        // Other editor actions neither save nor close the screen.
        screen.input().onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertNull(prefs.loadString("emergency_number_key"))
        assertFalse(screen.isFinishing)

        screen.input().onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("5", prefs.loadString("emergency_number_key"))
        // With no widget placed and the widget switch unset, the number is saved and no service is
        // started.
        assertNull(shadowOf(app).nextStartedService)
    }
}
