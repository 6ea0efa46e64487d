/*
 * Declares one inject overload per service class, implemented by Hilt's service component.
 * BaseService casts its component to this type in onCreate and calls injectMembers with it. The
 * overload that runs is picked by the static type the service is cast to there.
 */
package base;

import com.map.nicos.mymap.utils.services.EmergencyMessageLocationService;
import com.map.nicos.mymap.utils.services.FastWayCallingService;
import com.map.nicos.mymap.utils.services.NotificationImportantInformationService;
import com.map.nicos.mymap.utils.services.ReminderForEmergencyMessageLocation;
import com.map.nicos.mymap.utils.services.UpdateWidgetLocationService;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

/** Injects the services' fields; the service component implements it. */
@EntryPoint
@InstallIn(ServiceComponent.class)
public interface ServiceInjector {
    void inject(EmergencyMessageLocationService service);

    void inject(FastWayCallingService service);

    void inject(NotificationImportantInformationService service);

    void inject(ReminderForEmergencyMessageLocation service);

    void inject(UpdateWidgetLocationService service);
}
