/*
 * Points the shared widget base's one-time injection at the fast message location widget's
 * provider; any other subclass fails the cast with ClassCastException.
 */
package widget;

import com.map.nicos.mymap.widgets.FastMessageLocationWidgetProvider;

import base.ReceiverInjector;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for the fast message location widget's provider. */
public abstract class BaseMessageWidgetProvider extends BaseWidgetProvider {
    @Override
    protected void injectMembers(ReceiverInjector injector) {
        injector.inject((FastMessageLocationWidgetProvider) UnsafeCasts.unsafeCast(this));
    }
}
