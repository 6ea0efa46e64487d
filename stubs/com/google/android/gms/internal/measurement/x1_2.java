/*
 * Stand-in for the measurement SDK's internal client that app.analytics.AnalyticsBridge calls
 * (the real one ships inside Google's analytics SDK, not served here). It keeps the registered
 * listeners and hands each logged event to them.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import s1.O_2;

public class x1_2 {
    private final List<O_2> listeners = new CopyOnWriteArrayList<>();

    // Logs one event
    public void G(String origin, String eventName, Bundle params) {
        long timestamp = System.currentTimeMillis();
        for (O_2 listener : listeners) {
            listener.onEvent(origin, eventName, params, timestamp);
        }
    }

    // Registers an event listener
    public void b(O_2 listener) {
        listeners.add(listener);
    }
}
