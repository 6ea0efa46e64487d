/*
 * Gives the service injector this instance as a NotificationImportantInformationService, so its
 * fields get filled; any other subclass fails that cast with ClassCastException.
 */
package service;

import com.map.nicos.mymap.utils.services.NotificationImportantInformationService;

import base.BaseService;
import base.ServiceInjector;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for the daily important-information service. */
public abstract class BaseNotificationService extends BaseService {
    @Override
    protected void injectMembers(ServiceInjector injector) {
        injector.inject((NotificationImportantInformationService) UnsafeCasts.unsafeCast(this));
    }
}
