/*
 * Checks buildInformationList, which turns a SavedValuesModel and three hardware statuses into 25
 * rows, each tagged by InformationTag. The first test reads single rows by tag. The second varies
 * the method and mode flags and checks which tags the last row gets.
 */
package app.savedstate

import app.savedstate.InformationDataModel.HardwareStatus.*
import app.savedstate.InformationDataModel.InformationTag
import app.savedstate.InformationDataModel.InformationTag.*
import org.junit.Assert.*
import org.junit.Test

class InformationDataModelTest {
    /**
     * Every saved value is fixed except the six flags d, b, w, m, rem and sms; the three statuses
     * go to the SIM, network and GPS rows in that order.
     */
    private fun build(d: Boolean, b: Boolean, w: Boolean, m: Boolean, rem: Boolean, sms: Boolean) =
        InformationDataModel.companion.buildInformationList(SavedValuesModel("Ann", true, "123", "Bob", false, true,
            true, false, false, true, true, d, b, w, m, "15/60 min", 15, rem, sms, true), AVAILABLE, NOT_AVAILABLE, NEED_PERMISSION)

    @Test
    fun rowsCarryTheSavedValuesAndStatuses() {
        val rows = build(true, false, false, false, true, false)
        val row = { t: InformationTag -> rows.single { it.informationTag == t } }
        assertEquals(25, rows.size)
        assertEquals("Ann", row(USER_NAME_TAG).userName)
        assertTrue(row(USER_NAME_TAG).isSelected && row(USER_NAME_TAG).isEnableVoiceHelpMessage)
        assertEquals("123 Bob", row(SELECTED_CONTACT_TAG).run { "$selectedNumber $selectedContactName" })
        // The speak mode, notify me and recent search rows take their checked state from saved
        // values true, false and true.
        assertEquals(listOf(true, false, true), listOf(SPEAK_MODE_TAG, NOTIFY_ME_TAG, RECENT_SEARCH_TAG).map { row(it).isChecked })
        assertEquals(listOf(AVAILABLE, NOT_AVAILABLE, NEED_PERMISSION),
            listOf(SIM_STATUS_TAG, NETWORK_STATUS_TAG, GPS_STATUS_TAG).map { row(it).hardwareStatus })
        // The last row, index 24, carries the seek bar text and value as saved.
        val last = rows[24]
        assertEquals("15/60 min" to 15, last.seekBarValueText to last.seekBarValue)
        assertTrue(last.isChecked && last.checkBoxValue)
    }

    @Test
    fun emergencyRowTagsFollowMethodAndNotificationPriority() {
        fun tags(vararg f: Boolean) = build(f[0], f[1], f[2], f[3], f[4], f[5])[24].run { informationTag to notificationTag }
        // With none of the four method flags set, the row falls back to DRIVING_METHOD_TAG with
        // REMINDER_WITH_NOTIFICATION_TAG.
        assertEquals(DRIVING_METHOD_TAG to REMINDER_WITH_NOTIFICATION_TAG, tags(false, false, false, false, false, false))
        // When several method flags are set, the first in d, b, w, m order wins, so f[0] gives
        // driving.
        assertEquals(DRIVING_METHOD_TAG to REMINDER_WITH_NOTIFICATION_TAG, tags(true, true, true, true, false, false))
        // b wins over w and m; with rem and sms both true, the reminder tag is chosen over the SMS
        // tag.
        assertEquals(BICYCLE_METHOD_TAG to REMINDER_WITH_NOTIFICATION_TAG, tags(false, true, true, true, true, true))
        // w wins over m, and sms with rem false gives SEND_AUTO_SMS_TAG.
        assertEquals(WALKING_METHOD_TAG to SEND_AUTO_SMS_TAG, tags(false, false, true, true, false, true))
        // Only m set gives the manual method.
        assertEquals(MANUAL_METHOD_TAG, tags(false, false, false, true, false, false).first)
    }
}
