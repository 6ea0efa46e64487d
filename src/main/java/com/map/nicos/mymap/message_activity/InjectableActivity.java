package com.map.nicos.mymap.message_activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import inject.ActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the message screen. Injection runs once through injectOnce, and the holder from
 * initSavedStateHandleHolder() is held until onDestroy.
 */
public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentLock = new Object();

    private volatile ActivityComponentManager componentManager;

    private boolean injected = false;

    /**
     * Registered from the constructor so the callback is in place before onCreate runs.
     */
    InjectableActivity() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Does nothing unless the application hosts a Hilt component. Otherwise savedStateHandleHolder
     * stays null, which is why onDestroy checks it.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();

            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Double-checked locking. The field is volatile and is re-read under componentLock, so
     * concurrent callers share a single manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the activity. Runs only once, when the first context becomes available,
     * so the injections are only initialized once.
     */
    protected void injectOnce() {
        // The flag is set before the injector call, so a second callback cannot inject again.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).injectActivity((MessageActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when initSavedStateHandleHolder() skipped its work.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * Returns the default view-model factory, wrapped for injection.
     **/
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
