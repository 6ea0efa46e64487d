/*
 * Hilt entry point on the activity component through which the Launcher screen receives its
 * injected fields.
 */
package launcher;

import com.map.nicos.mymap.launcher_activity.LauncherActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects the fields of the Launcher screen; the activity component implements it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface LauncherActivityComponent {
    void inject(LauncherActivity activity);
}
