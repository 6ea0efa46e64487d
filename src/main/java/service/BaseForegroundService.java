/*
 * Gives the service injector this instance as a FastWayCallingService, so its fields get filled;
 * any other subclass fails that cast with ClassCastException.
 */
package service;

import com.map.nicos.mymap.utils.services.FastWayCallingService;

import base.BaseService;
import base.ServiceInjector;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for the fast calling widget's service. */
public abstract class BaseForegroundService extends BaseService {
    @Override
    protected void injectMembers(ServiceInjector injector) {
        injector.inject((FastWayCallingService) UnsafeCasts.unsafeCast(this));
    }
}
