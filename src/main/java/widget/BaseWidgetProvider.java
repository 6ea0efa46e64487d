/*
 * Wraps AppWidgetProvider.onReceive so that the first broadcast takes the receiver component from
 * the context and injects the concrete provider's fields before normal dispatch. Subclasses
 * override injectMembers to name their own type; the default casts to FastCallingWidgetProvider.
 */
package widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.map.nicos.mymap.widgets.FastCallingWidgetProvider;

import base.ReceiverInjector;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for the widget providers: the fields are injected once, on the first broadcast,
 * before it reaches onEnabled, onUpdate or onDisabled.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    private final Object injectedLock = new Object();
    /**
     * volatile lets the unlocked first check see a true written by another thread.
     */
    private volatile boolean injected = false;

    /** Each widget base names its own provider here. */
    protected void injectMembers(ReceiverInjector injector) {
        injector.inject((FastCallingWidgetProvider) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked locking: the outer test skips the lock once injected, and the inner test
        // stops a thread that waited on the lock from injecting a second time.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    injectMembers((ReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context));
                    injected = true;
                }
            }
        }
        super.onReceive(context, intent);
    }
}
