/*
 * Drives the launcher activity under Robolectric through its two paths and checks that the
 * launcher, a service, a receiver and a widget all receive their storage object. The stored
 * boolean "permissions_explanations_key" picks the path. When it is unset, the launcher adds an
 * explanation window and waits for a tap. When it is true, the launcher opens the map at once and
 * finishes itself. Every test reads and writes that flag through prefs, which shares the
 * application's storage with the code under test. Started screens are read back from the
 * application shadow's queue.
 */
package com.map.nicos.mymap.launcher_activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import com.map.nicos.mymap.main_map_activity.MapsActivity
import com.map.nicos.mymap.main_map_activity.MapsScreen
import com.map.nicos.mymap.utils.broadcast_receivers.StartTheService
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
class LauncherActivityTest {
    /**
     * The application context is shared by prefs and by the shadow that records started
     * activities.
     */
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = SaveAndLoadProcess(ctx)

    // The explanation is a window of its own, added through WindowManager
    private fun explanations(): List<View> = WindowManagerGlobal.getInstance().let { g ->
        g.viewRootNames.map { g.getRootView(it) }.filter { it.findViewById<View>(ViewIds.summaryLabel) != null }
    }

    /**
     * Returns null once the window has been removed or was never added.
     */
    private fun explanation(): View? = explanations().firstOrNull()

    /**
     * Each call takes the next intent off Robolectric's started-activity queue, so a second call
     * sees the following start or null.
     */
    private fun startedScreen(): String? = shadowOf(ctx as android.app.Application).nextStartedActivity?.component?.className

    @Test
    fun firstRunShowsExplanationAndAcceptStoresFlagAndOpensMap() {
        // The pause and resume prove that resuming does not add a second explanation window.
        Robolectric.buildActivity(LauncherActivity::class.java).setup().pause().resume()
        assertEquals("one explanation, also after a resume", 1, explanations().size)
        val window = explanation()
        // This call finds the queue empty, so it consumes nothing the later check needs.
        assertNull("map not opened before accepting", startedScreen())

        // Tapping the summary label is how the user accepts the explanation.
        window!!.findViewById<View>(ViewIds.summaryLabel).performClick()
        assertTrue(prefs.loadBoolean("permissions_explanations_key", false))
        assertEquals(MapsActivity::class.java.name, startedScreen())
    }

    @Test
    fun laterRunOpensMapAtOnceWithoutExplanation() {
        prefs.saveBoolean("permissions_explanations_key", true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertNull(explanation())
        assertEquals(MapsActivity::class.java.name, startedScreen())
        // Finishing shows the launcher left the way after starting the map.
        assertTrue(launcher.get().isFinishing)
    }

    @Test
    fun continueLeavesNoLauncherBehindSoBackFromTheMapLeavesTheApp() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        explanation()!!.findViewById<View>(ViewIds.summaryLabel).performClick()
        // Runs the posted window removal before the window list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("explanation window removed", explanation())
        assertTrue("launcher out of the back stack", launcher.get().isFinishing)
        // The launcher is torn down first, so the map screen becomes the only one left.
        launcher.pause().stop().destroy()

        // Builds the map screen from the exact intent the launcher started.
        val maps = MapsScreen.start(shadowOf(ctx as android.app.Application).nextStartedActivity)
        maps.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(maps.get().isFinishing)
        // Stops the map screen's loops so none posts into later tests.
        MapsScreen.finishAll()
    }

    @Test
    fun programsComponentInjectsActivityServiceReceiverAndWidget() {
        prefs.saveBoolean("permissions_explanations_key", true)
        // A non-null field after setup shows the activity was injected during its creation.
        assertNotNull(Robolectric.buildActivity(LauncherActivity::class.java).setup().get().saveAndLoadProcess)
        assertNotNull(Robolectric.buildService(FastWayCallingService::class.java).create().get().saveAndLoadProcess)
        // Any other action only loads the settings through the injected fields
        assertNotNull(StartTheService().apply { onReceive(ctx, Intent("other")) }.saveAndLoadProcess)
        // The widget provider, like the receiver, gets its field from onReceive with an unrelated
        // action.
        assertNotNull(FastCallingWidgetProvider().apply { onReceive(ctx, Intent("other")) }.saveAndLoadProcess)
    }
}
