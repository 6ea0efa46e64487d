/*
 * Runs the SavedValuesStore companion against real preferences and reloads a fresh
 * SavedValuesModel after each change. The tests check three things: the travel-method setters
 * leave exactly one method stored; a freshly loaded model counts as unchanged while an edit to any
 * one tracked field counts as changed; and the SMS and reminder modes exclude each other.
 */
package app.savedstate;

import static org.junit.Assert.*;

import androidx.test.core.app.ApplicationProvider;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import storage.SaveAndLoadProcess;

@RunWith(RobolectricTestRunner.class)
public class SavedValuesModelTest {
    private final SaveAndLoadProcess sp = new SaveAndLoadProcess(ApplicationProvider.getApplicationContext());
    private final SavedValuesModel.SavedValuesStore s = SavedValuesModel.Companion;

    private SavedValuesModel load() {
        // Starts from an all-empty model so that every value seen afterwards comes from
        // loadSettings.
        SavedValuesModel m = new SavedValuesModel(null, false, null, null, false, false, false, false, false,
                false, false, false, false, false, false, null, 0, false, false, false);
        s.loadSettings(m, sp);
        return m;
    }

    @Test
    public void travelSettersLeaveExactlyOneMethodStored() {
        SavedValuesModel before = load();
        s.setWalkingModeSettings(sp);
        // Switching away from the default method counts as a change against the model loaded
        // before the switch.
        assertTrue(s.hasSettingsChanged(before, sp));
        s.setManualModeSettings(sp);
        // Each setter clears the other three. The digits read driving, bicycle, walking, manual,
        // so 0001 means manual only.
        assertMethods("0001");
        s.setBicycleModeSettings(sp);
        assertMethods("0100");
        s.setWalkingModeSettings(sp);
        assertMethods("0010");
        s.setDrivingModeSettings(sp);
        assertMethods("1000");
    }

    private void assertMethods(String dbwm) {
        SavedValuesModel m = load();
        assertEquals(dbwm, (m.isDrivingTravelMethodChecked() ? "1" : "0") + (m.isBicycleTravelMethodChecked() ? "1" : "0")
                + (m.isWalkingTravelMethodChecked() ? "1" : "0") + (m.isManualTravelMethodChecked() ? "1" : "0"));
    }

    @Test
    public void loadedDefaultsMatchTheChangeCheckWhichSeesEachTrackedField() {
        sp.saveString("user_name_key", "Ann");
        SavedValuesModel m0 = load();
        assertEquals("Ann", m0.getUserName());
        // With only the name stored, the loaded defaults are driving on, reminder with
        // notification on and a seek bar at 5.
        assertTrue(m0.isDrivingTravelMethodChecked() && m0.isReminderWithNotification() && m0.getSeekBarProgress() == 5);
        // A model just loaded matches what is stored, so hasSettingsChanged returns false.
        assertFalse(s.hasSettingsChanged(m0, sp));
        // Each edit moves a single tracked field off its loaded value, and each one alone must
        // make hasSettingsChanged return true.
        List<Consumer<SavedValuesModel>> edits = List.of(m -> m.setEmergencyMessageLocationEnable(true),
                m -> m.setDrivingTravelMethodChecked(false), m -> m.setBicycleTravelMethodChecked(true),
                m -> m.setWalkingTravelMethodChecked(true), m -> m.setManualTravelMethodChecked(true),
                m -> m.setReminderWithNotification(false), m -> m.setSendAutoSms(true), m -> m.setSeekBarProgress(20));
        for (int i = 0; i < edits.size(); i++) {
            // A fresh load before each edit keeps earlier edits from adding up.
            SavedValuesModel m = load();
            edits.get(i).accept(m);
            assertTrue("edit " + i, s.hasSettingsChanged(m, sp));
        }
    }

    @Test
    public void smsAndReminderModesExcludeEachOtherAndReminderClearsMoreData() {
        // more_data_key is stored as true first, so the test can show that the SMS default leaves
        // it true while the reminder mode clears it.
        sp.saveBoolean("more_data_key", true);
        s.setDefaultSmsSettings(sp);
        SavedValuesModel m = load();
        // After setDefaultSmsSettings, auto SMS is on, more data is true and reminder with
        // notification is off.
        assertTrue(m.isSendAutoSms() && m.isMoreDataEnable() && !m.isReminderWithNotification());
        s.setReminderModeSettings(sp);
        m = load();
        // setReminderModeSettings reverses both modes and also turns more data off.
        assertTrue(m.isReminderWithNotification() && !m.isSendAutoSms() && !m.isMoreDataEnable());
    }
}
