/*
 * Hilt entry point on the activity component through which the Message screen receives its
 * injected fields, such as the settings store.
 */
package inject;

import com.map.nicos.mymap.message_activity.MessageActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Injects the fields of the Message screen; the activity component implements it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityInjector {
    void injectActivity(MessageActivity activity);
}
