/*
 * Fakes the active network's transport and the telephony feature through Robolectric shadows. It
 * checks which connection NetworkStateChecker reports and whether cellular background data is
 * allowed under each Data Saver status.
 */
package app.connectivity;

import static android.net.ConnectivityManager.*;
import static android.net.NetworkCapabilities.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateCheckerTest {
  private final Context context = ApplicationProvider.getApplicationContext();
  private final ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
  private final NetworkStateChecker checker = new NetworkStateChecker(context);

  /**
   * Gives the active network capabilities holding only the given transport and sets whether the
   * device declares telephony; each call overwrites the state left by the previous one.
   */
  private void active(int transport, boolean telephony) {
    shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, telephony);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addTransportType(transport);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
  }

  @Test
  public void activeTransportDecidesCellularOrWifi() {
    active(TRANSPORT_CELLULAR, true);
    assertTrue(checker.hasCellularConnection());
    assertFalse(checker.hasWifiConnection());
    active(TRANSPORT_WIFI, true);
    assertFalse(checker.hasCellularConnection());
    assertTrue(checker.hasWifiConnection());
  }

  @Test
  public void noTelephonyOrNoActiveNetworkIsNotConnected() {
    // A cellular transport without FEATURE_TELEPHONY still reads as no cellular connection.
    active(TRANSPORT_CELLULAR, false);
    assertFalse(checker.hasCellularConnection());
    active(TRANSPORT_WIFI, true);
    // With the active network info cleared, Wi-Fi reads as not connected even though its
    // capabilities are still set.
    shadowOf(cm).setActiveNetworkInfo(null);
    assertFalse(checker.hasWifiConnection());
  }

  @Test
  public void backgroundDataNeedsDataSaverOffAndCellular() {
    active(TRANSPORT_CELLULAR, true);
    // ENABLED means Data Saver is on and this app is not exempt, so cellular background data is
    // refused.
    shadowOf(cm).setRestrictBackgroundStatus(RESTRICT_BACKGROUND_STATUS_ENABLED);
    assertFalse(checker.isCellularDataAllowed());
    // WHITELISTED, where the app is exempt, and DISABLED, where Data Saver is off, both allow it.
    shadowOf(cm).setRestrictBackgroundStatus(RESTRICT_BACKGROUND_STATUS_WHITELISTED);
    assertTrue(checker.isCellularDataAllowed());
    shadowOf(cm).setRestrictBackgroundStatus(RESTRICT_BACKGROUND_STATUS_DISABLED);
    assertTrue(checker.isCellularDataAllowed());
    // Back on Wi-Fi with Data Saver still off, the answer is false, because cellular data counts
    // as allowed only while the active transport is cellular.
    active(TRANSPORT_WIFI, true);
    assertFalse(checker.isCellularDataAllowed());
  }
}
