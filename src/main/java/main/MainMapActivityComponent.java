/*
 * Hilt entry point on the activity component through which the Maps screen receives its injected
 * fields.
 */
package main;

import com.map.nicos.mymap.main_map_activity.MapsActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects the fields of the Maps screen; the activity component implements it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface MainMapActivityComponent {
    void inject(MapsActivity activity);
}
