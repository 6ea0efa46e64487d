/*
 * Drives the information screen end to end under Robolectric. Each test stores preferences through
 * SaveAndLoadProcess, opens the activity, scrolls its recycler to fixed row positions and clicks,
 * drags or long-presses views inside them. It then checks stored keys, AlarmManager schedules,
 * started services and activities, notifications, snackbars, spoken text or dialogs. Saving always
 * goes through a back press whose unsaved-changes dialog is answered. Work finished off the main
 * thread is awaited with MapsScreen.waitFor, and every opened activity is kept so that teardown
 * can end it.
 */
package com.map.nicos.mymap.information_activity

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.map.nicos.mymap.R
import com.map.nicos.mymap.database.entities.RecentSearchEntity
import com.map.nicos.mymap.main_map_activity.MapsScreen
import com.map.nicos.mymap.utils.services.EmergencyMessageLocationService
import com.map.nicos.mymap.utils.services.NotificationImportantInformationService
import com.map.nicos.mymap.utils.services.ReminderForEmergencyMessageLocation
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import storage.SaveAndLoadProcess

@RunWith(RobolectricTestRunner::class)
class InformationActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = SaveAndLoadProcess(app)
    /**
     * Controllers of every activity opened, so endScreens can take each one through pause, stop
     * and destroy even when a test opens several.
     */
    private val started = mutableListOf<ActivityController<InformationActivity>>()

    // Rows in the order InformationDataModel builds them
    private val userNameRow = 1
    private val contactRow = 4
    private val notifyMeRow = 12
    private val recentSearchRow = 17
    /**
     * The emergency row holds the travel-method radios, the emergency switch, the more-data check
     * box, the seek bar and its hint.
     */
    private val emergencyRow = 24

    @After
    fun endScreens() = started.forEach { it.pause().stop().destroy() }

    /**
     * Runs everything queued on the main looper; it is called after clicks so that posted work and
     * redraws finish before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The list is built on a background dispatcher: idles the main looper until it is shown. */
    private fun open(): InformationActivity {
        val activity = Robolectric.buildActivity(InformationActivity::class.java).setup().also { started.add(it) }.get()
        // Rows can only be reached by position once the adapter reports items, so the wait is on
        // itemCount being above zero.
        MapsScreen.waitFor("the list") { recycler(activity).adapter!!.itemCount > 0 }
        return activity
    }

    private fun recycler(activity: InformationActivity) = activity.findViewById<RecyclerView>(R.id.recycler)

    private fun row(activity: InformationActivity, position: Int): View {
        // findViewHolderForAdapterPosition only finds holders that are attached. Scrolling and
        // idling first lays the position out; a row still off screen would return null and fail
        // the !!.
        recycler(activity).scrollToPosition(position)
        idle()
        return recycler(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Maps each scheduled alarm to its repeat interval, keyed by the class name of the component
     * its PendingIntent starts. Two alarms for the same class keep only the last interval.
     */
    private fun scheduledIntervals() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .associate { shadowOf(it.operation).savedIntent.component!!.className to it.interval }

    /**
     * Grants contacts, both location permissions and SMS to tests that turn emergency messages on.
     */
    private fun grantEmergencyPermissions() = shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS)

    @Test
    fun listShowsStoredUserNameAndContact() {
        prefs.saveString("user_name_key", "Nick")
        prefs.saveString("selected_name_from_contact_list", "Maria")
        prefs.saveString("selected_phone_number_from_contact_list", "6900000000")
        val activity = open()
        assertEquals("Nick", row(activity, userNameRow).findViewById<TextView>(R.id.field_edit_text).text.toString())
        val contact = row(activity, contactRow)
        assertEquals("Maria", contact.findViewById<TextView>(R.id.detail_phone).text.toString())
        assertEquals("6900000000", contact.findViewById<TextView>(R.id.detail_address).text.toString())
    }

    @Test
    fun notifyMeSwitchStoresItsKey() {
        val activity = open()
        // On until the user turns it off
        row(activity, notifyMeRow).findViewById<CompoundButton>(R.id.row_switch).performClick()
        idle()
        // The default of true means only a stored false can pass.
        assertFalse(prefs.loadBoolean("notify_me_key", true))
    }

    @Test
    fun walkingStoresOnlyWalkingAmongTheFourMethodsAndDiscardingPutsDrivingBack() {
        // Driving is stored as on before opening; the walking radio must clear it, and discarding
        // must bring it back.
        prefs.saveBoolean("driving_method_key", true)
        val activity = open()
        row(activity, emergencyRow).findViewById<View>(R.id.sixth_radio).performClick()
        idle()
        val methods = listOf("driving_method_key", "bicycle_method_key", "walking_method_key", "manual_travel_method_key")
        // Each key is loaded with a default of true, so a false shows that the key was actually
        // written.
        assertEquals(listOf(false, false, true, false), methods.map { prefs.loadBoolean(it, true) })
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf(true, false, false, false), methods.map { prefs.loadBoolean(it, true) })
    }

    private fun saveOnBack(activity: InformationActivity) {
        // A back press with changes pending must show the unsaved-changes dialog. Its positive
        // button saves, and the activity must then be finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue("unsaved changes asked", dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savingWithEmergencyOnSchedulesItAtWalkingIntervalAndOffCancelsBoth() {
        grantEmergencyPermissions()
        prefs.saveBoolean("driving_method_key", false)
        prefs.saveBoolean("walking_method_key", true)
        val on = open()
        // Clicking the emergency switch turns emergency messages on, with walking as the stored
        // travel method.
        row(on, emergencyRow).findViewById<CompoundButton>(R.id.settings_switch).performClick()
        idle()
        saveOnBack(on)
        val intervals = scheduledIntervals()
        // 300 000 ms is five minutes, 3 600 000 ms is one hour, and 86 400 000 ms is one day.
        assertEquals(300_000L, intervals[EmergencyMessageLocationService::class.java.name])
        assertEquals(3_600_000L, intervals[ReminderForEmergencyMessageLocation::class.java.name])
        assertEquals(86_400_000L, intervals[NotificationImportantInformationService::class.java.name])
        // Saving also starts the emergency service directly, besides scheduling it.
        assertEquals(EmergencyMessageLocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val notices = app.getSystemService(NotificationManager::class.java)
        // The notification with id 12 must point at a channel that has been created on the
        // notification manager.
        assertNotNull(notices.getNotificationChannel(shadowOf(notices).getNotification(12).channelId))

        // The second screen opens with emergency stored as on, so the same click now turns it off,
        // and saving must cancel both emergency schedules.
        val off = open()
        row(off, emergencyRow).findViewById<CompoundButton>(R.id.settings_switch).performClick()
        idle()
        saveOnBack(off)
        assertFalse(scheduledIntervals().keys.any { it == EmergencyMessageLocationService::class.java.name
            || it == ReminderForEmergencyMessageLocation::class.java.name })
    }

    @Test
    fun autoSmsWithoutNumberOrSimFallsBackToReminderAndTheRowShowsIt() {
        val activity = open()
        // An auto SMS choice that is refused must store the reminder as on and auto SMS as off,
        // check the fourth radio and show the unavailable snackbar. The first call has no stored
        // number at all.
        fun chooseAutoSms() {
            row(activity, emergencyRow).findViewById<View>(R.id.fifth_radio).performClick()
            idle()
            assertTrue(prefs.loadBoolean("reminder_notification_key", false))
            assertFalse(prefs.loadBoolean("auto_sms_key", true))
            assertTrue(row(activity, emergencyRow).findViewById<CompoundButton>(R.id.fourth_radio).isChecked)
            assertEquals(app.getString(R.string.auto_sms_unavailable), snackbarText(activity))
        }
        chooseAutoSms()
        // A number, but no SIM while airplane mode is off
        prefs.saveString("selected_phone_number_from_contact_list", "6900000000")
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        chooseAutoSms()
    }

    @Test
    fun moreDataStaysTickedWhenTheRowIsDrawnAgain() {
        prefs.saveString("selected_phone_number_from_contact_list", "6900000000")
        // A stored number and a ready SIM let the fifth radio be accepted, so the check box next
        // to it can be ticked.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        val activity = open()
        row(activity, emergencyRow).findViewById<View>(R.id.fifth_radio).performClick()
        idle()
        row(activity, emergencyRow).findViewById<View>(R.id.settings_check_box).performClick()
        idle()
        // Choosing a travel method draws the list again
        row(activity, emergencyRow).findViewById<View>(R.id.sixth_radio).performClick()
        idle()
        // The tick must be restored from stored state when the row is drawn again, not lost with
        // the old view.
        assertTrue(row(activity, emergencyRow).findViewById<CompoundButton>(R.id.settings_check_box).isChecked)
        assertTrue(prefs.loadBoolean("more_data_key", false))
    }

    @Test
    fun switchesStoreOnlyTheirOwnKeyAndSaveFollowsNotifyMe() {
        prefs.saveBoolean("voice_help_message_mode_key", true)
        val activity = open()
        // Scrolling down and back draws recycled rows again
        (0..emergencyRow).forEach { row(activity, it) }
        (emergencyRow downTo 0).forEach { row(activity, it) }
        // Recycled rows drawn again must not write another row's switch state into their own key:
        // voice help stays on and recent search stays off.
        assertTrue(prefs.loadBoolean("voice_help_message_mode_key", false))
        assertFalse(prefs.loadBoolean("recent_search_key", false))

        // On at opening, turned off: saving (walking is the change to save) leaves no daily check
        row(activity, notifyMeRow).findViewById<CompoundButton>(R.id.row_switch).performClick()
        idle()
        row(activity, emergencyRow).findViewById<View>(R.id.sixth_radio).performClick()
        idle()
        saveOnBack(activity)
        // With the notify-me switch turned off, saving leaves no alarm for the daily information
        // service.
        assertNull(scheduledIntervals()[NotificationImportantInformationService::class.java.name])
    }

    @Test
    fun manualMinutesDraggedToTwentyAreStoredScheduledAndShownAgain() {
        grantEmergencyPermissions()
        prefs.saveBoolean("emergency_message_location", true)
        prefs.saveBoolean("driving_method_key", false)
        prefs.saveBoolean("manual_travel_method_key", true)
        val activity = open()
        // The progress is set directly; the redraw that follows must already find it stored.
        row(activity, emergencyRow).findViewById<SeekBar>(R.id.seek_bar).progress = 20
        // A refused automatic SMS draws the list again
        row(activity, emergencyRow).findViewById<View>(R.id.fifth_radio).performClick()
        idle()
        // The default of 5 differs from 20, so only a stored value passes.
        assertEquals(20, prefs.loadInt("seek_bar_manual_method_key", 5))
        saveOnBack(activity)
        // 20 minutes is 1 200 000 ms.
        assertEquals(1_200_000L, scheduledIntervals()[EmergencyMessageLocationService::class.java.name])
        // A newly opened screen must show the stored minutes in the row's hint.
        assertEquals("20/60 min", row(open(), emergencyRow).findViewById<TextView>(R.id.settings_hint).text.toString())
    }

    @Test
    fun longPressesSpeakWhatTheRowsShowAlsoAfterAPause() {
        prefs.saveBoolean("voice_help_message_mode_key", true)
        prefs.saveInt("seek_bar_manual_method_key", 30)
        prefs.saveString("seek_bar_value_key", "30/60 min")
        MapsScreen.phone(gpsMethod = true)
        val activity = open()
        // The GPS row sits at position 22; its toggle is checked once the status check reports the
        // GPS as available.
        val gpsRow = 22
        MapsScreen.waitFor("GPS available") { row(activity, gpsRow).findViewById<CompoundButton>(R.id.toggle_button).isChecked }
        assertTrue(row(activity, gpsRow).performLongClick())
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("Status of the GPS. Is Available", tts.lastSpokenText)

        // Pausing and resuming the last activity opened checks that long presses still speak
        // afterwards.
        started.last().pause().resume()
        row(activity, emergencyRow).findViewById<View>(R.id.settings_hint).performLongClick()
        assertEquals("The seek bar progress is: 30 from 60", tts.lastSpokenText)
    }

    @Test
    fun untickingDeviceNameEnablesTheNameFieldAgain() {
        // A device name in global settings lets the check box take the name; ticking it disables
        // the field, and unticking must enable it again.
        Settings.Global.putString(app.contentResolver, "device_name", "Pixel")
        val activity = open()
        row(activity, userNameRow).findViewById<View>(R.id.field_check_box).performClick()
        idle()
        assertFalse(row(activity, userNameRow).findViewById<View>(R.id.field_edit_text).isEnabled)
        row(activity, userNameRow).findViewById<View>(R.id.field_check_box).performClick()
        idle()
        assertTrue(row(activity, userNameRow).findViewById<View>(R.id.field_edit_text).isEnabled)
    }

    @Test
    fun searchesAreKeptWhileRecentSearchIsOnAndClearedOnSaveWhenOff() {
        prefs.saveBoolean("recent_search_key", true)
        val activity = open()
        val db = activity.myRoomDatabase
        fun searches() = runBlocking { db.getRecentSearchDao().getAllRecentSearches() }.size
        // One search is inserted straight into the activity's database before saving with recent
        // search on.
        runBlocking { RecentSearchEntity.Companion(null).insertRecentSearch("Athens", db) }
        row(activity, emergencyRow).findViewById<View>(R.id.sixth_radio).performClick()
        idle()
        saveOnBack(activity)
        // The save is given 200 ms of its own, and the stored search must still be there
        // afterwards.
        Thread.sleep(200)
        assertEquals(1, searches())

        val off = open()
        // Recent search is switched off, and a travel-method radio is clicked before saving.
        row(off, recentSearchRow).findViewById<CompoundButton>(R.id.row_switch).performClick()
        row(off, emergencyRow).findViewById<View>(R.id.first_radio).performClick()
        idle()
        saveOnBack(off)
        // The clearing finishes off the main thread, so the test waits for the count to reach
        // zero.
        MapsScreen.waitFor("the searches cleared") { searches() == 0 }
    }

    @Test
    fun deletingTheContactOfAutoSmsFallsBackToReminder() {
        prefs.saveString("selected_name_from_contact_list", "Maria")
        prefs.saveString("selected_phone_number_from_contact_list", "6900000000")
        val activity = open()
        row(activity, emergencyRow).findViewById<View>(R.id.fifth_radio).performClick()
        idle()
        assertTrue(prefs.loadBoolean("auto_sms_key", false))
        // The test expects this click on the contact row to remove the contact, after which auto
        // SMS falls back to the reminder.
        row(activity, contactRow).findViewById<View>(R.id.detail_email).performClick()
        idle()
        assertTrue(prefs.loadBoolean("reminder_notification_key", false))
        assertFalse(prefs.loadBoolean("auto_sms_key", true))
    }

    /** A new message waits until the one before it has slid out: the clock is moved past that. */
    private fun snackbarText(activity: InformationActivity): String? {
        // Returns null when no snackbar text view is present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    }

    /** The dialog the menu item opens; the cache dialog waits for sizes read on a background dispatcher. */
    private fun menuDialog(activity: InformationActivity, item: Int): AlertDialog {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(activity).clickMenuItem(item))
        // The dialog is compared with the one shown before the click, so an older dialog is never
        // taken for the new one.
        MapsScreen.waitFor("the dialog") { ShadowAlertDialog.getLatestAlertDialog() !== before }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun clearCacheShowsSizeFirstAndYesEmptiesItAndReportsItCleared() {
        // The external cache holds nothing to clear
        val tiles = File(app.cacheDir, "tiles").apply { writeBytes(ByteArray(1_572_864)) }
        val activity = open()
        val dialog = menuDialog(activity, R.id.clear_cache)
        assertEquals(app.getString(R.string.cache_size_message) + "1.50 MB", shadowOf(dialog).message.toString())
        // Nothing may be deleted until the user answers yes.
        assertTrue("nothing cleared before the answer", tiles.exists())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        MapsScreen.waitFor("the report") { snackbarText(activity) != null }
        assertEquals(app.getString(R.string.cache_cleared), snackbarText(activity))
        // The whole cache directory must be empty afterwards, the tiles file included.
        assertTrue(app.cacheDir.list()!!.isEmpty())
    }

    @Test
    fun clearDataAnsweredNoKeepsSettingsAndFiles() {
        prefs.saveString("user_name_key", "Nick")
        val notes = File(app.filesDir, "notes").apply { writeBytes(ByteArray(2048)) }
        val dialog = menuDialog(open(), R.id.clear_data)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(notes.exists())
        // A fresh SaveAndLoadProcess reads the stored value again after the answer.
        assertEquals("Nick", SaveAndLoadProcess(app).loadString("user_name_key", ""))
    }

    private fun sendFeedback(activity: InformationActivity, text: String) {
        val dialog = menuDialog(activity, R.id.send_feedback)
        dialog.findViewById<EditText>(R.id.feedback_text).setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun feedbackRefusesEmptyTextAndMailsTheTextOnlyWithInternet() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // GPS on and a Wi-Fi with internet
        MapsScreen.phone(gpsMethod = false)
        val activity = open()
        // Earlier starts are cleared, so only activities started by the sends below are seen.
        shadowOf(activity).clearNextStartedActivities()
        sendFeedback(activity, "")
        assertEquals(app.getString(R.string.feedback_empty), snackbarText(activity))
        // Empty text starts no mail activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        sendFeedback(activity, "Works well")
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The typed text must travel as the send intent's text extra.
        assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT))

        // No network
        MapsScreen.phone(gpsMethod = true)
        sendFeedback(activity, "Works well")
        // Without a network the same text is refused with a snackbar, and no activity is started.
        assertEquals(app.getString(R.string.no_network_connection), snackbarText(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aboutShowsDeveloperLabelAndAddress() {
        val dialog = menuDialog(open(), R.id.about_app)
        // The credits text is the developer label followed by the address string and a trailing
        // newline.
        assertEquals(app.getString(R.string.developer_label) + app.getString(R.string.developer_email) + "\n",
            dialog.findViewById<TextView>(R.id.credits_text).text.toString())
    }
}
