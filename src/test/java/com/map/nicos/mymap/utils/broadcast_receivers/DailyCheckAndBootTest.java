/*
 * Robolectric tests for the daily settings check and the boot receiver. runDailyCheckAt shifts the
 * default time zone so the service sees a chosen local hour, clears every notification, runs
 * NotificationImportantInformationService once and expects it to stop itself. The test then reads
 * what was posted. boot sends ACTION_BOOT_COMPLETED and drains the main looper, and
 * scheduledIntervals maps each pending alarm's target service to its repeat interval. Preferences
 * saved through SaveAndLoadProcess carry over from step to step, so each step builds on the values
 * the earlier ones left.
 */
package com.map.nicos.mymap.utils.broadcast_receivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.res.StringIds;
import com.map.nicos.mymap.utils.services.EmergencyMessageLocationService;
import com.map.nicos.mymap.utils.services.NotificationImportantInformationService;
import com.map.nicos.mymap.utils.services.ReminderForEmergencyMessageLocation;
import com.map.nicos.mymap.utils.services.UpdateWidgetLocationService;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import storage.SaveAndLoadProcess;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckAndBootTest {
  private final Application app = ApplicationProvider.getApplicationContext();
  private final SaveAndLoadProcess prefs = new SaveAndLoadProcess(app);
  private final ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
  /**
   * Read once when the test object is built, before any test changes the default, so restoreZone
   * can put it back.
   */
  private final TimeZone zone = TimeZone.getDefault();

  @After
  public void restoreZone() {
    TimeZone.setDefault(zone);
  }

  /** The service reads Calendar's hour of day: a zone is chosen so that the local hour is now {@code hour}. */
  private void runDailyCheckAt(int hour) {
    // This is the whole-hour offset, folded into -12..11 so that it is a valid zone. For example,
    // asking for hour 10 at 15 UTC gives floorMod(10 - 15 + 12, 24) - 12 = 7 - 12 = -5, and at
    // UTC-5 it is 10.
    int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
    // SimpleTimeZone takes its raw offset in milliseconds, 3,600,000 per hour.
    TimeZone.setDefault(new SimpleTimeZone(offset * 3_600_000, "test"));
    // Cleared first so that nm.size() afterwards counts only what this run posted.
    app.getSystemService(NotificationManager.class).cancelAll();
    ServiceController<NotificationImportantInformationService> service =
        Robolectric.buildService(NotificationImportantInformationService.class, new Intent()).create().startCommand(0, 1);
    // The service must end itself after a single check.
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
  }

  @Test
  public void dailyCheckPostsWhatIsMissingOnlyFromSevenToTwentyTwo() {
    // A name and a contact are set but no emergency number, so one notification with id 3 names
    // only the missing number.
    prefs.saveString("user_name_key", "Nick");
    prefs.saveString("selected_phone_number_from_contact_list", "555");
    runDailyCheckAt(10);
    Notification n = nm.getNotification(3);
    assertEquals(app.getString(StringIds.emergencyNumberMissing), n.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(1, nm.size());

    // With the number saved nothing is missing, so nothing is posted.
    prefs.saveString("emergency_number_key", "112");
    runDailyCheckAt(10);
    assertEquals(0, nm.size());

    // Two settings are now blank. At hour 23, outside the window, nothing is posted. At hour 7,
    // the first hour of the window, one combined notice is posted with id 1.
    prefs.saveString("user_name_key", "");
    prefs.saveString("emergency_number_key", "");
    runDailyCheckAt(23);
    assertEquals(0, nm.size());
    runDailyCheckAt(7);
    assertEquals(app.getString(StringIds.severalSettingsMissing), nm.getNotification(1).extras.getString(Notification.EXTRA_TEXT));
  }

  /**
   * Keyed by the class that the alarm's PendingIntent starts, so a second alarm for the same class
   * would overwrite the first.
   */
  private Map<String, Long> scheduledIntervals() {
    Map<String, Long> intervals = new HashMap<>();
    for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
      intervals.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm.interval);
    }
    return intervals;
  }

  private void boot() {
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    // The receiver runs on the main looper, so the looper is idled before alarms or started
    // services are read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void bootSchedulesOrCancelsFromTheSavedSettings() {
    prefs.saveBoolean("notify_me_key", true);
    prefs.saveBoolean("emergency_message_location", true); // no travel method chosen: driving, as the screen shows
    prefs.saveBoolean("enable_or_disable_fast_message_widget_key", true);
    boot();
    Map<String, Long> intervals = scheduledIntervals();
    // The expected repeat intervals are 86,400,000 ms (one day) for the daily check, 900,000 ms
    // (15 minutes) for tracking and 3,600,000 ms (one hour) for the reminder.
    assertEquals(Long.valueOf(86_400_000L), intervals.get(NotificationImportantInformationService.class.getName()));
    assertEquals(Long.valueOf(900_000L), intervals.get(EmergencyMessageLocationService.class.getName()));
    assertEquals(Long.valueOf(3_600_000L), intervals.get(ReminderForEmergencyMessageLocation.class.getName()));
    // The widget flag starts the update service at once instead of through an alarm.
    assertEquals(UpdateWidgetLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

    prefs.saveBoolean("notify_me_key", false);
    prefs.saveBoolean("emergency_message_location", false);
    prefs.saveBoolean("enable_or_disable_fast_message_widget_key", false);
    boot();
    // With all three flags off, the boot leaves no alarm scheduled, including those set by the
    // boot before.
    assertTrue(scheduledIntervals().isEmpty());

    prefs.saveBoolean("emergency_message_location", true);
    prefs.saveBoolean("driving_method_key", false);
    prefs.saveBoolean("manual_travel_method_key", true);
    prefs.saveInt("seek_bar_manual_method_key", 70);
    boot();
    // This combination of travel settings makes the boot show only the no-travel-method toast.
    assertEquals(app.getString(StringIds.noTravelMethodMessage), ShadowToast.getTextOfLatestToast());
  }
}
