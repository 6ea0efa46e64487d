package com.map.nicos.mymap.message_activity;

import D3.a_2;
import D3.g_2;
import F3.b_2;
import F3.d_2;

import inject.ActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.c_2;
import androidx.lifecycle.W_2;

/**
 * Base for the message screen. Injection runs once through injectOnce, and the handle from
 * inject() is held until onDestroy.
 */
public abstract class InjectableActivity extends c_2 implements b_2 {

    private g_2 componentHandle;

    private final Object componentLock = new Object();

    private volatile a_2 componentManager;

    private boolean injected = false;

    /**
     * Registered from the constructor so the callback is in place before onCreate runs.
     */
    InjectableActivity() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        e0(new c.b_2() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Does nothing unless the application implements b_2. In that case componentHandle stays null,
     * which is why onDestroy checks it.
     */
    private void inject() {
        if (getApplication() instanceof b_2) {
            final a_2 cm = getComponentManager();
            componentHandle = cm.b();

            if (componentHandle.b()) {
                componentHandle.c(w());
            }
        }
    }

    /**
     * Double-checked locking. The field is volatile and is re-read under componentLock, so
     * concurrent callers share a single a_2 instance.
     */
    public final a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    /**
     * Injects the activity. Runs only once, when the first context becomes available,
     * so the injections are only initialized once.
     */
    protected void injectOnce() {
        // The flag is set before the injector call, so a second callback cannot inject again.
        if (!injected) {
            injected = true;
            ((ActivityInjector) j()).injectActivity((MessageActivity) d_2.a(this));
        }
    }

    @Override
    public final Object j() {
        return getComponentManager().j();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when inject() skipped its work.
        if (componentHandle != null) {
            componentHandle.a();
        }
    }

    /**
     * Returns the default view-model factory, wrapped for injection.
     **/
    @Override
    public W_2.c_2 v() {
        return C3.a_2.a(this, super.v());
    }
}
