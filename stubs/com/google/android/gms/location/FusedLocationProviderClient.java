/*
 * Stand-in for Google Play services' fused location client (play-services-location), which needs the
 * Play services app and cannot run here. Its last location is the platform LocationManager's newest
 * last known fix among the enabled providers (null when there is none), handed back as a completed
 * Task from the real play-services-tasks package.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // The platform call throws SecurityException without a location permission
    public Task<Location> getLastLocation() {
        Location newest = null;
        // This stub takes the newest last known fix from the platform providers that are enabled,
        // whereas the Play services client asks its fused provider.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }
}
