/*
 * Tests the "Send location" menu. A chosen item of the share dialog copies, mails, texts or shares
 * a message built from the shown position. For the network method the address parts are added, a
 * stored user name is added, and the same link suffix always ends the message. The widget intent
 * gives the screen a position without searching. A screen still waiting for a GPS fix refuses with
 * a toast and shows no dialog.
 */
package com.map.nicos.mymap.main_map_activity

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import com.map.nicos.mymap.R
import com.map.nicos.mymap.main_map_activity.MapsScreen.app
import com.map.nicos.mymap.main_map_activity.MapsScreen.start
import com.map.nicos.mymap.main_map_activity.MapsScreen.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import storage.SaveAndLoadProcess

@RunWith(RobolectricTestRunner::class)
class MapsActivityShareTest {
    /**
     * The suffix every message ends with.
     */
    private val link = "\nMap: https://maps.google.com/maps?q=37.9838,23.7275"

    @After
    fun finish() = MapsScreen.finishAll()

    /**
     * The widget extras put a position on screen at once, under the given method.
     */
    private fun fromWidget(method: MapsActivity.LocationMethod) = start(
        Intent(app, MapsActivity::class.java).putExtra("Lat", "37.9838").putExtra("Lng", "23.7275").putExtra("Method_Used", method)
            .putExtra("Loc1", "Ermou 1").putExtra("Loc2", "Athens").putExtra("Loc3", "Greece")
    ).get()

    // The menu's "Send location" reaches the dialog through the stored-search count and RecentSearchCountCollector
    private fun MapsActivity.share(way: Int) {
        // The previous dialog is remembered so the wait can tell a newly built one from it.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(this).clickMenuItem(R.id.maps_send_location)
        waitFor("the share dialog") { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before } }
        // The item index picks the way: 0 copy, 1 mail through a chooser, 2 text message, 3 share
        // through a chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(way)
    }

    private fun clipboard() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /**
     * A chooser wraps the real intent in EXTRA_INTENT, so this unwraps it.
     */
    private fun chosen(): Intent = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

    @Test
    fun gpsLocationIsCopiedMailedTextedAndSharedWithTheName() {
        // A stored user name adds a "Name:" line to every message.
        SaveAndLoadProcess(app).saveString("user_name_key", "Nicos")
        val maps = fromWidget(MapsActivity.LocationMethod.GPS_METHOD)
        maps.share(0)
        assertEquals("My location is (37.9838, 23.7275)\nName: Nicos$link", clipboard())
        maps.share(1)
        // The mail and text message bodies have a space before the line break; the copied and
        // shared texts do not.
        assertEquals("My location is (37.9838, 23.7275) \nName: Nicos$link", chosen().getStringExtra(Intent.EXTRA_TEXT))
        maps.share(2)
        assertEquals("My location is (37.9838, 23.7275) \nName: Nicos$link", shadowOf(app).nextStartedActivity.getStringExtra("sms_body"))
        maps.share(3)
        val share = chosen()
        assertEquals("text/plain", share.type)
        assertEquals("My location is (37.9838, 23.7275)\nName: Nicos$link", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun networkLocationCarriesTheAddressAndNoLocationIsRefused() {
        fromWidget(MapsActivity.LocationMethod.NETWORK_METHOD).share(0)
        // Under the network method the address parts follow the coordinates separated by commas;
        // no name line appears because none is stored in this test.
        assertEquals("My location is (37.9838, 23.7275), Ermou 1 in Athens, Country: Greece$link", clipboard())

        // A GPS search that has no fix yet
        MapsScreen.phone(gpsMethod = true)
        val maps = start().get()
        waitFor("GPS updates") { shadowOf(MapsScreen.locationManager).getLocationUpdateListeners().isNotEmpty() }
        // Drains the started-activity queue, so the later null check sees only what the menu tap
        // started.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val before = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(maps).clickMenuItem(R.id.maps_send_location)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.map_no_location_yet) }
        // The latest dialog is unchanged, so none was built.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
