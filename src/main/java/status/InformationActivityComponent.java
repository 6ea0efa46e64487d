/*
 * Hilt entry point on the activity component through which the Information screen receives its
 * injected fields.
 */
package status;

import com.map.nicos.mymap.information_activity.InformationActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects the fields of the Information screen; the activity component implements it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface InformationActivityComponent {
    void inject(InformationActivity activity);
}
