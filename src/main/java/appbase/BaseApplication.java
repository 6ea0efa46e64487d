/*
 * Supplies the app's singleton Hilt component. ApplicationComponentManager builds it on the first
 * generatedComponent call and reuses it afterwards. The supplier passes this application to
 * ApplicationContextModule, and @ApplicationContext injections get their context from there.
 */
package appbase;

import android.app.Application;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for the application: it hosts the app's singleton component, from which the activity,
 * service and receiver bases get theirs.
 */
@HiltAndroidApp
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerBaseApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(BaseApplication.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // All injection in the app goes through this one component; the method is final, so a
        // subclass cannot swap it.
        return componentManager.generatedComponent();
    }
}
