/*
 * Sets the shadow TelephonyManager's SIM state and the global airplane-mode setting, then checks
 * how DeviceRadioChecker reads each one.
 */
package app.connectivity;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceRadioCheckerTest {
  private final Context context = ApplicationProvider.getApplicationContext();
  private final DeviceRadioChecker checker = new DeviceRadioChecker(context);

  @Test
  public void simCountsAsPresentUnlessAbsentLockedOrUnknown() {
    TelephonyManager tm = context.getSystemService(TelephonyManager.class);
    // READY and NOT_READY both count as a SIM being present.
    for (int state : new int[] {SIM_STATE_READY, SIM_STATE_NOT_READY}) {
      shadowOf(tm).setSimState(state);
      assertTrue(checker.hasSimCard());
    }
    // Absent, locked by network, PIN or PUK, and unknown all count as no SIM.
    for (int state : new int[] {SIM_STATE_ABSENT, SIM_STATE_NETWORK_LOCKED,
        SIM_STATE_PIN_REQUIRED, SIM_STATE_PUK_REQUIRED, SIM_STATE_UNKNOWN}) {
      shadowOf(tm).setSimState(state);
      assertFalse(checker.hasSimCard());
    }
  }

  @Test
  public void airplaneModeIsTheGlobalSetting() {
    // AIRPLANE_MODE_ON is 1 for on and 0 for off. The same checker answers both reads, so it has
    // to read the setting each time instead of keeping the first value.
    Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
    assertTrue(checker.isAirplaneModeOn());
    Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    assertFalse(checker.isAirplaneModeOn());
  }
}
