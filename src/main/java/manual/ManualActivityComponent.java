/*
 * Hilt entry point on the activity component through which the ManualOfApplication screen receives
 * its injected fields.
 */
package manual;

import com.map.nicos.mymap.manual_of_application_activity.ManualOfApplicationActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects the fields of the ManualOfApplication screen; the activity component implements it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ManualActivityComponent {
    void inject(ManualOfApplicationActivity activity);
}
