/*
 * Gives the service injector this instance as a ReminderForEmergencyMessageLocation, so its fields
 * get filled; any other subclass fails that cast with ClassCastException.
 */
package service;

import com.map.nicos.mymap.utils.services.ReminderForEmergencyMessageLocation;

import base.BaseService;
import base.ServiceInjector;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for the emergency reminder service. */
public abstract class BaseReminderService extends BaseService {
    @Override
    protected void injectMembers(ServiceInjector injector) {
        injector.inject((ReminderForEmergencyMessageLocation) UnsafeCasts.unsafeCast(this));
    }
}
