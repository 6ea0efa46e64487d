/*
 * Forwards analytics calls to the held measurement object: logEvent passes origin, event name and
 * params unchanged to its G method, and registerListener hands each listener to its b method.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.x1_2;

import s1.O_2;

public class AnalyticsBridge
{
   private final x1_2 measurement;

   public AnalyticsBridge(x1_2 measurement) {
      this.measurement = measurement;
   }

   public void logEvent(String origin, String eventName, Bundle params) {
      this.measurement.G(origin, eventName, params);
   }

   public void registerListener(EventListener listener) {
      this.measurement.b(listener);
   }

   public interface EventListener extends O_2 {

   }
}
