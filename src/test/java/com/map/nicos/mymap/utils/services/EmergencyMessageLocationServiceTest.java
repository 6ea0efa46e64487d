/*
 * Robolectric tests for the emergency location tracking service and its hourly reminder. setUp
 * turns location and GPS on with Wi-Fi off, chooses walking and saves a contact number. start
 * creates the service once, then sends another start command and runs the main looper for one
 * second. check delivers a GPS fix at a given latitude, each fix ten minutes of elapsed time after
 * the last, and then calls start again. The tests read the SMS sent and the notification texts by
 * id.
 */
package com.map.nicos.mymap.utils.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import androidx.test.core.app.ApplicationProvider;
import app.notification.NotificationHelper;
import app.res.StringIds;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import storage.SaveAndLoadProcess;

@RunWith(RobolectricTestRunner.class)
public class EmergencyMessageLocationServiceTest {
  /**
   * These are all the permissions the tests grant; the second test then denies READ_CONTACTS
   * again.
   */
  private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS,
      Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS};
  private final Application app = ApplicationProvider.getApplicationContext();
  private final SaveAndLoadProcess prefs = new SaveAndLoadProcess(app);
  private final ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
  private final ShadowSmsManager sms = shadowOf(app.getSystemService(SmsManager.class));
  private final ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
  /**
   * Built on the first start and reused, so that every later command and fix reaches the same
   * instance.
   */
  private ServiceController<EmergencyMessageLocationService> service;
  /**
   * The number of fixes delivered so far, used to space out their timestamps.
   */
  private long fixes;

  @Before
  public void setUp() {
    lm.setLocationEnabled(true);
    lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    app.getSystemService(WifiManager.class).setWifiEnabled(false);
    prefs.saveBoolean("walking_method_key", true);
    prefs.saveString("selected_phone_number_from_contact_list", "555");
  }

  private void start() {
    // The service is created only on the first call; every call sends one more start command.
    if (service == null) service = Robolectric.buildService(EmergencyMessageLocationService.class, new Intent()).create();
    service.startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** The service compares fixes on a start command: deliver the fix, then start it again. */
  private void check(double lat) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(lat);
    location.setLongitude(23.73);
    // 600,000,000,000 ns is 600 s, so fix n lies at n times ten minutes of elapsed time: the first
    // at 600 s, the second at 1,200 s.
    location.setElapsedRealtimeNanos(++fixes * 600_000_000_000L);
    lm.simulateLocation(location);
    start();
  }

  private String text(int id) {
    Notification n = nm.getNotification(id);
    // Gives null when nothing is posted under that id.
    return n == null ? null : n.extras.getString(Notification.EXTRA_TEXT);
  }

  @Test
  public void walkingWithAutoSmsTextsTheContactOnMovingAndOnStandingStillTwice() {
    shadowOf(app).grantPermissions(PERMISSIONS);
    prefs.saveBoolean("driving_method_key", false);
    prefs.saveBoolean("auto_sms_key", true);
    prefs.saveBoolean("reminder_notification_key", false);
    // Notification 12 is posted before the service starts; the end of the test checks that
    // destroying the service removes it.
    new NotificationHelper(app).postNotification("running", 12, false);
    start();
    // The first fix only sets the reference point, so no SMS is sent.
    check(37.98);
    assertNull(sms.getLastSentTextMessageParams());
    check(37.9854); // about 600 m north: at least the 500 m walking distance
    assertEquals("555", sms.getLastSentTextMessageParams().getDestinationAddress());
    assertEquals(app.getString(StringIds.movedWalkingMessage), sms.getLastSentTextMessageParams().getText());
    // Notification 4 reports the first message sent.
    assertEquals(app.getString(StringIds.firstMessageSent), text(4));
    sms.clearLastSentTextMessageParams();
    // A single unchanged fix is not yet enough to send the stationary message.
    check(37.9854);
    assertNull(sms.getLastSentTextMessageParams());
    check(37.9863); // about 100 m: a move below the alert distance starts the still count again
    assertEquals(app.getString(StringIds.movementBelowAlertDistance), text(1));
    // After the reset, the first unchanged fix sends nothing and the second one in a row sends the
    // stationary message.
    check(37.9863);
    assertNull(sms.getLastSentTextMessageParams());
    check(37.9863);
    assertEquals(app.getString(StringIds.stationaryWalkingMessage), sms.getLastSentTextMessageParams().getText());
    // Notification 5 begins with the prefix followed by the count 2: the moved message and the
    // stationary message.
    assertTrue(text(5).startsWith(app.getString(StringIds.messagesSentPrefix) + 2));
    sms.clearLastSentTextMessageParams();
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
    check(37.9950); // a move with airplane mode on: nothing is sent or counted
    assertNull(sms.getLastSentTextMessageParams());
    // Notification 4 still holds its first-message text, because the blocked move changed nothing.
    assertEquals(app.getString(StringIds.firstMessageSent), text(4));

    service.destroy();
    // Destroying the service removes its GPS requests and cancels notification 12.
    assertTrue(lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    assertNull(nm.getNotification(12));
  }

  @Test
  public void missingPermissionsNotifyAndTheReminderSettingPostsInsteadOfTexting() {
    shadowOf(app).grantPermissions(PERMISSIONS);
    shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
    prefs.saveBoolean("driving_method_key", false);
    prefs.saveBoolean("auto_sms_key", true);
    prefs.saveBoolean("reminder_notification_key", true);
    start();
    // With READ_CONTACTS denied, the service posts notification 7 and asks for no location
    // updates.
    assertEquals(app.getString(StringIds.permissionsMissing), text(7));
    assertTrue(lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    // After the permission is granted, the same instance is started again before any fix arrives.
    start();
    check(37.98);
    check(37.9854);
    // With reminder_notification_key on, a move posts a reminder on notification 4 and sends no
    // SMS, even though auto SMS is also on.
    assertEquals(app.getString(StringIds.movedReminder), text(4));
    assertNull(sms.getLastSentTextMessageParams());
  }

  @Test
  public void withNothingChosenTheServiceTracksDrivingAndReminds() {
    shadowOf(app).grantPermissions(PERMISSIONS);
    prefs.saveBoolean("walking_method_key", false); // none chosen: the screen shows driving and reminder with notification
    start();
    check(37.98);
    // Here a single unchanged fix after the first already posts the stationary reminder on id 5.
    check(37.98);
    assertNull(ShadowToast.getTextOfLatestToast());
    // 900,000 ms, which is 15 minutes, is the update interval asked of GPS.
    assertEquals(900_000L, lm.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
    assertEquals(app.getString(StringIds.stationaryReminder), text(5));
  }

  @Test
  public void hourlyReminderPostsByDefaultWithGpsOnAndStops() {
    // Nothing is saved for the reminder, so its defaults apply, with GPS on from setUp.
    ServiceController<ReminderForEmergencyMessageLocation> reminder =
        Robolectric.buildService(ReminderForEmergencyMessageLocation.class, new Intent()).create().startCommand(0, 1);
    assertEquals(app.getString(StringIds.emergencyReminder), text(6));
    assertTrue(shadowOf(reminder.get()).isStoppedBySelf());
  }
}
