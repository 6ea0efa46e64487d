/*
 * Checks that an event logged through AnalyticsBridge, built over an x1_2 instance, reaches a
 * registered listener with origin, name and params in that order. The time argument is not
 * checked.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.x1_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
  @Test
  public void registeredListenerReceivesLoggedEvent() {
    AnalyticsBridge bridge = new AnalyticsBridge(new x1_2());
    List<Object> seen = new ArrayList<>();
    bridge.registerListener((origin, name, params, time) ->
        seen.addAll(List.of(origin, name, params)));
    Bundle params = new Bundle();
    bridge.logEvent("app", "share_location", params);
    // Bundle does not override equals, so this passes only if the listener got the very Bundle
    // passed to logEvent.
    assertEquals(List.of("app", "share_location", params), seen);
  }
}
