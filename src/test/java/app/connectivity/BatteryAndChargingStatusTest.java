/*
 * Drives BatteryAndChargingStatus with sticky ACTION_BATTERY_CHANGED broadcasts. It checks the
 * level as a percentage of the scale, with 100 as the fallback for missing or bad readings, and
 * the charging flags taken from the status and plug extras.
 */
package app.connectivity;

import static android.os.BatteryManager.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryAndChargingStatusTest {
  private final Context context = ApplicationProvider.getApplicationContext();
  private final BatteryAndChargingStatus battery = new BatteryAndChargingStatus(context);

  private void report(int level, int scale, int status, int plugged) {
    // Sending it sticky keeps the latest report available to a later read, and each new report
    // replaces the previous one.
    context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, scale)
        .putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PLUGGED, plugged));
  }

  @Test
  public void levelIsPercentOfScaleAndNoBatteryOrBadReadingIsFull() {
    // Before any report there is no battery intent, and the level reads 100 with no charging.
    assertEquals(100f, battery.getBatteryLevel(), 0f);
    assertFalse(battery.isCharging());
    report(30, 200, BATTERY_STATUS_DISCHARGING, 0);
    // A level of 30 on a scale of 200 gives 30 / 200 = 15 percent.
    assertEquals(15f, battery.getBatteryLevel(), 0f);
    report(30, 0, BATTERY_STATUS_DISCHARGING, 0);
    // A scale of 0 gives 100 instead of a quotient.
    assertEquals(100f, battery.getBatteryLevel(), 0f);
    report(-1, 100, BATTERY_STATUS_DISCHARGING, 0);
    // A negative level also gives 100.
    assertEquals(100f, battery.getBatteryLevel(), 0f);
  }

  @Test
  public void chargingStateAndPlugType() {
    report(50, 100, BATTERY_STATUS_DISCHARGING, 0);
    // DISCHARGING with a plug value of 0 leaves every flag false.
    assertFalse(battery.isCharging() || battery.isAcCharging() || battery.isUsbCharging()
        || battery.isWirelessCharging());
    // FULL while on AC counts as charging, so charging is not limited to STATUS_CHARGING.
    report(50, 100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC);
    assertTrue(battery.isCharging() && battery.isAcCharging() && !battery.isUsbCharging());
    report(50, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB);
    assertTrue(battery.isCharging() && battery.isUsbCharging() && !battery.isWirelessCharging());
    report(50, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_WIRELESS);
    // Each plug type sets only its own flag.
    assertTrue(battery.isWirelessCharging() && !battery.isAcCharging());
  }
}
