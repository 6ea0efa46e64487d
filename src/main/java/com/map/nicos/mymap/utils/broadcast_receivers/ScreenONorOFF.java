/*
 * Tracks whether the screen is on in one static flag that every caller shares; the flag starts as
 * true and changes only when this receiver gets a screen-on or screen-off broadcast.
 */
package com.map.nicos.mymap.utils.broadcast_receivers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenONorOFF extends BroadcastReceiver {

    public static final Companion companion = new Companion(null);
    /**
     * Stays true until the first screen-off broadcast arrives, so it reads true before any
     * broadcast has been seen.
     */
    private static boolean screenOn = true;

    public static final boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        // Update the screen status flag based on the broadcast action
        if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            screenOn = true;
        } else if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            screenOn = false;
        }
    }

    /**
     * Only forwards to the static isScreenOn, so both ways of reading the flag always agree.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {

        }


        public final boolean isScreenOn() {
            return ScreenONorOFF.isScreenOn();
        }
    }
}
