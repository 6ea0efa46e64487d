/*
 * Robolectric tests for the fast message location widget and UpdateWidgetLocationService, which
 * handles the widget's Refresh, Send and Get & Go buttons as intent actions. Refresh gets a
 * location and writes it into the widget. It uses GPS by default, and when Wi-Fi is on and
 * connected it uses the fused network provider with a reverse geocoded address. Send then opens an
 * SMS activity with the location in its body, and Get & Go opens MapsActivity with the location as
 * extras. Each test builds the service with a Refresh start and sends later actions to that same
 * instance, so one found place serves all later buttons.
 */
package com.map.nicos.mymap.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.map.nicos.mymap.R;
import com.map.nicos.mymap.main_map_activity.MapsActivity;
import com.map.nicos.mymap.utils.services.UpdateWidgetLocationService;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import storage.SaveAndLoadProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FastMessageLocationWidgetTest.OneAddressGeocoder.class)
public class FastMessageLocationWidgetTest {
  /** The service builds its own Geocoder: every instance answers with this address line (none when null). */
  @Implements(Geocoder.class)
  public static class OneAddressGeocoder {
    /**
     * Static and shared by every Geocoder instance; setUp resets it before each test.
     */
    static String line;

    @Implementation
    protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
      Address address = new Address(Locale.US);
      address.setAddressLine(0, line);
      // A null line gives an empty list, which is the no-address case.
      listener.onGeocode(line == null ? List.of() : List.of(address));
    }
  }

  private final Application app = ApplicationProvider.getApplicationContext();
  private final ShadowApplication shadowApp = shadowOf(app);
  private final ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
  private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
  private int widgetId;

  @Before
  public void setUp() {
    // A widget is placed before each test so that the service has one to update.
    widgetId = widgets.createWidget(FastMessageLocationWidgetProvider.class, R.layout.fast_message_location_widget);
    lm.setLocationEnabled(true);
    lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    // Wi-Fi starts off so that Refresh takes the GPS path unless useNetworkMethod turns Wi-Fi on.
    app.getSystemService(WifiManager.class).setWifiEnabled(false);
    OneAddressGeocoder.line = "Ermou 10, Athens, Greece, 10563";
  }

  private static Intent action(String name) {
    // Explicit intents for the service; the action string selects which button's work runs.
    return new Intent(ApplicationProvider.getApplicationContext(), UpdateWidgetLocationService.class).setAction(name);
  }

  private static Location fix(String provider, double lat, double lng) {
    Location location = new Location(provider);
    location.setLatitude(lat);
    location.setLongitude(lng);
    return location;
  }

  private String shown(int viewId) {
    return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
  }

  private static ServiceController<UpdateWidgetLocationService> refresh() {
    // Each call builds a new service; tests keep the returned controller so they can send later
    // actions to the same instance.
    return Robolectric.buildService(UpdateWidgetLocationService.class, action("Refresh_Button")).create().startCommand(0, 1);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Wi-Fi on and connected with GPS on: Refresh picks the network method. */
  private void useNetworkMethod() {
    shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    app.getSystemService(WifiManager.class).setWifiEnabled(true);
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    // The active network is given Wi-Fi transport so that the service sees a Wi-Fi connection; the
    // fused provider is then enabled to deliver the fix.
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    lm.setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
  }

  @Test
  public void placingAndRemovingTheWidgetStoresTheFlagAndStartsOrStopsTheService() {
    SaveAndLoadProcess prefs = new SaveAndLoadProcess(app);
    new FastMessageLocationWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
    assertTrue(prefs.loadBoolean("enable_or_disable_fast_message_widget_key", false));
    assertEquals(UpdateWidgetLocationService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    new FastMessageLocationWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    assertFalse(prefs.loadBoolean("enable_or_disable_fast_message_widget_key", true));
    assertEquals(UpdateWidgetLocationService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
  }

  @Test
  public void refreshByGpsShowsTheFixAndSendAndGetAndGoCarryIt() {
    Locale.setDefault(Locale.GERMANY); // a comma-decimal locale: the coordinates keep their point
    shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.SEND_SMS);
    new SaveAndLoadProcess(app).saveString("user_name_key", "Nick");
    lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 37.9838123, 23.7275388));
    ServiceController<UpdateWidgetLocationService> service = refresh();
    idle();
    // The latitude is shown in full with a decimal point, even though the default locale writes
    // decimals with a comma.
    assertEquals("37.9838123", shown(R.id.widget_latitude_text));
    assertTrue(shown(R.id.widget_last_update_text).endsWith(app.getString(R.string.method_used) + app.getString(R.string.gps_method)));

    // This is the same instance with start id 2, so Send uses the fix found by the Refresh.
    service.withIntent(action("Send_Button")).startCommand(0, 2);
    String body = shadowApp.getNextStartedActivity().getStringExtra("sms_body");
    // The body carries the coordinates in parentheses, the saved user name and a maps link built
    // from the same coordinates.
    assertTrue(body, body.contains("(37.9838123, 23.7275388)") && body.contains("Nick")
        && body.contains("maps.google.com/maps?q=37.9838123,23.7275388"));

    service.withIntent(action("Get_&_GO_Button")).startCommand(0, 3);
    Intent maps = shadowApp.getNextStartedActivity();
    assertEquals(MapsActivity.class.getName(), maps.getComponent().getClassName());
    assertEquals("37.9838123", maps.getStringExtra("Lat"));
    assertEquals("23.7275388", maps.getStringExtra("Lng"));
    // Get & Go also records in preferences that the map was opened from the widget.
    assertTrue(new SaveAndLoadProcess(app).loadBoolean("come_from_widget_location_key", false));
  }

  @Test
  public void refreshByNetworkShowsTheThreeAddressPartsAndGetAndGoPassesThem() {
    useNetworkMethod();
    ServiceController<UpdateWidgetLocationService> service = refresh();
    // The network fix is delivered only after Refresh has started, and it reaches the widget once
    // the looper is idled.
    lm.simulateLocation(fix(LocationManager.FUSED_PROVIDER, 37.9757, 23.7339));
    idle();
    assertEquals("37.9757", shown(R.id.widget_latitude_text));
    // The first three comma parts of the address line are joined with the connector and region
    // prefix strings; the fourth part is not shown.
    assertEquals("Ermou 10 " + app.getString(R.string.address_connector) + " Athens "
        + app.getString(R.string.address_region_prefix) + " Greece", shown(R.id.widget_address_text));
    assertTrue(shown(R.id.widget_last_update_text).endsWith(app.getString(R.string.network_method)));

    service.withIntent(action("Get_&_GO_Button")).startCommand(0, 2);
    Intent maps = shadowApp.getNextStartedActivity();
    assertEquals("23.7339", maps.getStringExtra("Lng"));
    // The map screen is told that the network method was used, and it receives the three address
    // parts as Loc1 to Loc3.
    assertEquals(MapsActivity.LocationMethod.NETWORK_METHOD, maps.getSerializableExtra("Method_Used"));
    assertEquals("Ermou 10|Athens|Greece",
        maps.getStringExtra("Loc1") + "|" + maps.getStringExtra("Loc2") + "|" + maps.getStringExtra("Loc3"));
  }

  @Test
  public void refreshByGpsWithoutAFixKeepsTheWidgetAndTheNextRefreshShowsTheFix() {
    shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    ServiceController<UpdateWidgetLocationService> service = refresh();
    // With no fix yet, the latitude view stays empty.
    assertEquals("", shown(R.id.widget_latitude_text));

    lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 37.9838123, 23.7275388));
    // A second Refresh on the same instance reads the fix delivered in the meantime.
    service.withIntent(action("Refresh_Button")).startCommand(0, 2);
    idle();
    assertEquals("37.9838123", shown(R.id.widget_latitude_text));
  }

  @Test
  public void aNetworkFixWithoutAddressLeavesTheLastFoundPlaceWhole() {
    useNetworkMethod();
    shadowApp.grantPermissions(Manifest.permission.SEND_SMS);
    OneAddressGeocoder.line = "Rua das Flores 20, Porto, Portugal";
    ServiceController<UpdateWidgetLocationService> service = refresh();
    lm.simulateLocation(fix(LocationManager.FUSED_PROVIDER, 41.1427, -8.6131));
    // The first Refresh finds a fix together with an address.
    idle();

    OneAddressGeocoder.line = null;
    service.withIntent(action("Refresh_Button")).startCommand(0, 2);
    lm.simulateLocation(fix(LocationManager.FUSED_PROVIDER, 39.203, 3.1));
    idle();
    // The second fix came without an address, so the widget keeps 41.1427 instead of 39.203.
    assertEquals("41.1427", shown(R.id.widget_latitude_text));
    service.withIntent(action("Send_Button")).startCommand(0, 3);
    String body = shadowApp.getNextStartedActivity().getStringExtra("sms_body");
    // Send and Get & Go still use the first fix and its street.
    assertTrue(body, body.contains("(41.1427, -8.6131), Rua das Flores 20"));
    service.withIntent(action("Get_&_GO_Button")).startCommand(0, 4);
    Intent maps = shadowApp.getNextStartedActivity();
    assertEquals("41.1427|Rua das Flores 20", maps.getStringExtra("Lat") + "|" + maps.getStringExtra("Loc1"));
  }

  @Test
  public void withoutPermissionOrLocationEachButtonOnlySaysWhy() {
    ServiceController<UpdateWidgetLocationService> service = refresh();
    // Without a location permission, Refresh only shows a toast.
    assertEquals(app.getString(R.string.location_permission_missing), ShadowToast.getTextOfLatestToast());

    shadowApp.grantPermissions(Manifest.permission.SEND_SMS);
    // With SEND_SMS granted but no location found, Send and Get & Go each show their reason as a
    // toast and start no activity.
    service.withIntent(action("Send_Button")).startCommand(0, 2);
    assertEquals(app.getString(R.string.no_location_to_send), ShadowToast.getTextOfLatestToast());
    service.withIntent(action("Get_&_GO_Button")).startCommand(0, 3);
    assertEquals(app.getString(R.string.no_location_to_show), ShadowToast.getTextOfLatestToast());
    assertNull(shadowApp.getNextStartedActivity());
  }
}
