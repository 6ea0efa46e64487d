/*
 * A one-shot service that reads two stored switches and posts one reminder notification, depending
 * on GPS. When reminder with notification is on, that reminder wins; auto SMS is checked only when
 * it is off. The service then stops itself.
 */
package com.map.nicos.mymap.utils.services;

import kotlin.jvm.internal.Intrinsics;

import app.res.StringIds;

import android.content.Intent;
import android.os.IBinder;

import app.notification.NotificationHelper;

import service.BaseReminderService;

import app.connectivity.NetworkStateChecker;
import storage.SaveAndLoadProcess;

import javax.inject.Inject;

public final class ReminderForEmergencyMessageLocation extends BaseReminderService {
    @Inject public NotificationHelper notificationProcess;

    /**
     * Both flags are reloaded from storage by loadSettings on each start before they are read.
     */
    private boolean reminderNotificationEnabled;
    private boolean autoSmsEnabled;

    @Inject public SaveAndLoadProcess saveAndLoadProcess;
    @Inject public NetworkStateChecker checkingNetworksAndGPSStatus;


    /**
     * Throws UninitializedPropertyAccessException until injection has set the field, as the other
     * getters do.
     */
    public final NetworkStateChecker getCheckingNetworksAndGPSStatus() {
        NetworkStateChecker checker = this.checkingNetworksAndGPSStatus;
        if (checker != null) {
            return checker;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("checkingNetworksAndGPSStatus");
            return null;
        }
    }

    public final NotificationHelper getNotificationProcess() {
        NotificationHelper helper = this.notificationProcess;
        if (helper != null) {
            return helper;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("notificationProcess");
            return null;
        }
    }

    public final SaveAndLoadProcess getSaveAndLoadProcess() {
        SaveAndLoadProcess process = this.saveAndLoadProcess;
        if (process != null) {
            return process;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("saveAndLoadProcess");
            return null;
        }
    }

    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    private void loadSettings() {
        // Reminder with notification falls back to true and auto SMS to false, the defaults the
        // Information screen shows.
        this.reminderNotificationEnabled = this.getSaveAndLoadProcess().getBoolean("reminder_notification_key", true);
        // The fallback is the field's own current value: false on a new instance, and the last
        // stored value on a later start of the same instance.
        this.autoSmsEnabled = this.getSaveAndLoadProcess().getBoolean("auto_sms_key", this.autoSmsEnabled);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the service is not recreated after being killed.
        if (intent == null) {
            this.stopSelf();
            return START_NOT_STICKY;
        } else {
            // The base class's return value is ignored; this method always returns
            // START_NOT_STICKY.
            super.onStartCommand(intent, flags, startId);
            this.loadSettings();
            if (this.reminderNotificationEnabled) {
                // The last term is isGpsEnabled() alone, so the whole test is true exactly when
                // GPS is enabled. With GPS off it is false whatever the Wi-Fi or cellular state.
                // The auto-SMS test below has the same shape.
                if (getCheckingNetworksAndGPSStatus().isGpsEnabled() && (getCheckingNetworksAndGPSStatus().hasWifiConnection() && getCheckingNetworksAndGPSStatus().isWifiOn() || getCheckingNetworksAndGPSStatus().isCellularDataAllowed())
                        || getCheckingNetworksAndGPSStatus().isGpsEnabled()) {

                    // Both reminders pass 6, the same argument as the auto-SMS one.
                    this.getNotificationProcess().showNotification(this.getResources().getString(StringIds.emergencyReminder), 6);
                }
            } else if (this.autoSmsEnabled  && (getCheckingNetworksAndGPSStatus().isGpsEnabled() && (getCheckingNetworksAndGPSStatus().hasWifiConnection() && getCheckingNetworksAndGPSStatus().isWifiOn() || getCheckingNetworksAndGPSStatus().isCellularDataAllowed())
                    || getCheckingNetworksAndGPSStatus().isGpsEnabled())) {
                this.getNotificationProcess().showNotification(this.getResources().getString(StringIds.autoSmsReminder), 6);
            }

            // Runs after both branches, so each start produces at most one notification and then
            // ends the service.
            this.stopSelf();
            return START_NOT_STICKY;
        }
    }
}
