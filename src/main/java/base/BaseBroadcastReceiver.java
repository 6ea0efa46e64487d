/*
 * Injects a receiver's fields on its first onReceive, using the component reached through the
 * context cast to ReceiverInjector. A subclass that overrides onReceive must call super before it
 * reads those fields.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.map.nicos.mymap.utils.broadcast_receivers.StartTheService;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for the broadcast receiver: its fields are injected once, on the first broadcast. */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    private final Object injectedLock = new Object();
    private volatile boolean injected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer check skips the lock once injection is done. The inner check stops a second
        // thread, one that passed the outer check while another was injecting, from injecting
        // again.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((ReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .inject((StartTheService) UnsafeCasts.unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
