/*
 * Hilt makes the application's singleton component implement these inject overloads.
 * BaseBroadcastReceiver casts that component to this type, and the overload that runs is chosen by
 * the static type of the cast receiver.
 */
package base;

import com.map.nicos.mymap.utils.broadcast_receivers.StartTheService;
import com.map.nicos.mymap.widgets.FastCallingWidgetProvider;
import com.map.nicos.mymap.widgets.FastMessageLocationWidgetProvider;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** Injects the receivers' and widget providers' fields, from the application's component. */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ReceiverInjector {
    void inject(StartTheService receiver);

    void inject(FastCallingWidgetProvider provider);

    void inject(FastMessageLocationWidgetProvider provider);
}
