/*
 * Services get their component from a lazily built ServiceComponentManager. onCreate casts that
 * component to ServiceInjector and passes it to injectMembers before the framework's onCreate
 * runs. A subclass that overrides injectMembers chooses which inject overload is called; without
 * an override the service is injected as an EmergencyMessageLocationService.
 */
package base;

import android.app.Service;

import com.map.nicos.mymap.utils.services.EmergencyMessageLocationService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for the services. It builds the service component lazily and injects the subclass's
 * fields once, when the subclass calls super.onCreate().
 */
public abstract class BaseService extends Service implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked on a volatile field, so concurrent callers all get the same manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Each service base names its own service here. */
    protected void injectMembers(ServiceInjector injector) {
        injector.inject((EmergencyMessageLocationService) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onCreate() {
        if (!injected) {
            // The flag is set before injecting, so injection runs at most once even if it throws.
            injected = true;
            injectMembers((ServiceInjector) generatedComponent());
        }
        super.onCreate();
    }
}
