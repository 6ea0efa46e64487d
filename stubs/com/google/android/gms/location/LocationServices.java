/*
 * Stand-in for Google Play services' location entry point (play-services-location), which needs the
 * Play services app and cannot run here. Only the member the app calls: it hands out the
 * FusedLocationProviderClient stand-in beside it.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
