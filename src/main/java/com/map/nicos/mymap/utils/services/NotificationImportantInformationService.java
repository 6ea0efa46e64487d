/*
 * A one-shot service that, within allowed hours, checks whether the user name, the chosen contact
 * number and the emergency number are stored. When some are missing, it posts one notification
 * that names them. Each start reads all three values from storage into fields, picks at most one
 * message, and then stops the service.
 */
package com.map.nicos.mymap.utils.services;

import kotlin.jvm.internal.Intrinsics;

import app.res.StringIds;

import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;

import service.BaseNotificationService;
import app.connectivity.BatteryAndChargingStatus;
import app.notification.NotificationHelper;
import storage.SaveAndLoadProcess;

import javax.inject.Inject;

public final class NotificationImportantInformationService extends BaseNotificationService {
    @Inject public NotificationHelper notificationProcess;
    /**
     * All three fields use the empty string to mean "not set"; loadPreferences overwrites them on
     * each run.
     */
    private String userName = "";
    private String selectedPhoneNumber = "";
    private String  emergencyNumber = "";
    @Inject public SaveAndLoadProcess saveAndLoadProcess;


    @Inject public BatteryAndChargingStatus batteryAndChargingStatus;

    /**
     * Like the other two getters, this throws UninitializedPropertyAccessException until injection
     * has set the field.
     */
    public final BatteryAndChargingStatus getBatteryAndChargingStatus() {
        BatteryAndChargingStatus status = this.batteryAndChargingStatus;
        if (status != null) {
            return status;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("batteryAndChargingStatus");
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

    /**
     * Calendar.HOUR_OF_DAY, in the range 0–23.
     */
    private int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }



    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    private void loadPreferences() {
        // The first two keys pass mask 2, so the store's own default applies; the emergency key
        // passes "" explicitly. Any null becomes "".
        String loadedUserName = SaveAndLoadProcess.getString$default(getSaveAndLoadProcess(), "user_name_key", null, 2, null);
        this.userName = loadedUserName != null ? loadedUserName : "";
        String loadedRecipientNumber = SaveAndLoadProcess.getString$default(getSaveAndLoadProcess(), "selected_phone_number_from_contact_list", null, 2, null);
        this.selectedPhoneNumber = loadedRecipientNumber != null ? loadedRecipientNumber : "";
        String loadedEmergencyNumber = getSaveAndLoadProcess().getString("emergency_number_key", "");
        this.emergencyNumber = loadedEmergencyNumber != null ? loadedEmergencyNumber : "";
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops the service at once, without checking any settings.
        if (intent == null) {
            this.stopSelf();
            return START_STICKY;
        } else {
            // With hours 0–23, the first term requires any hour other than 23 and the second
            // requires 7 or later, so only 7–22 pass. For any such hour, the hour test inside the
            // third and fourth terms already holds. So at 14:00 the check runs at any battery
            // level, while at 23:00 or 06:00 nothing is shown.
            if ((this.getCurrentHour() < 23 || this.getCurrentHour() > 24) && (this.getCurrentHour() < 0 || this.getCurrentHour() >= 7) && (!(this.getBatteryAndChargingStatus().getBatteryLevel() <= 20) || this.getCurrentHour() >= 7 && this.getCurrentHour() <= 22 || this.getBatteryAndChargingStatus().getBatteryLevel() >= 21 || this.getBatteryAndChargingStatus().isCharging() || this.getBatteryAndChargingStatus().isAcCharging() || this.getBatteryAndChargingStatus().isUsbCharging() || this.getBatteryAndChargingStatus().isWirelessCharging()) && (this.getCurrentHour() >= 7 && this.getCurrentHour() <= 22 || this.getBatteryAndChargingStatus().getBatteryLevel() >= 21 || this.getBatteryAndChargingStatus().isCharging() || this.getBatteryAndChargingStatus().isAcCharging() || this.getBatteryAndChargingStatus().isUsbCharging() || this.getBatteryAndChargingStatus().isWirelessCharging())) {
                this.loadPreferences();
                // Nothing is posted when all three values are present.
                if (Intrinsics.areEqual(this.userName, "") || Intrinsics.areEqual(this.selectedPhoneNumber, "") || Intrinsics.areEqual(this.emergencyNumber, "")) {
                    // Catches all three missing, or the emergency number missing together with
                    // either other value. For example, user name and emergency number both empty
                    // post severalSettingsMissing with argument 1.
                    if (Intrinsics.areEqual(this.userName, "") && Intrinsics.areEqual(this.selectedPhoneNumber, "") && Intrinsics.areEqual(this.emergencyNumber, "") || Intrinsics.areEqual(this.userName, "") && Intrinsics.areEqual(this.emergencyNumber, "") || Intrinsics.areEqual(this.selectedPhoneNumber, "") && Intrinsics.areEqual(this.emergencyNumber, "")) {
                        this.getNotificationProcess().showNotification(this.getResources().getString(StringIds.severalSettingsMissing),1);
                    } else if (Intrinsics.areEqual(this.userName, "") && Intrinsics.areEqual(this.selectedPhoneNumber, "")) {
                        this.getNotificationProcess().showNotification(this.getResources().getString(StringIds.userNameAndPhoneMissing),2);
                    } else if (Intrinsics.areEqual(this.userName, "")) {
                        this.getNotificationProcess().showNotification(this.getResources().getString(StringIds.userNameMissing),2);
                    } else if (Intrinsics.areEqual(this.selectedPhoneNumber, "")) {
                        this.getNotificationProcess().showNotification(this.getResources().getString(StringIds.selectedPhoneMissing),2);
                    } else if (Intrinsics.areEqual(this.emergencyNumber, "")) {
                        this.getNotificationProcess().showNotification(this.getResources().getString(StringIds.emergencyNumberMissing),3);
                    }
                }
            }

            // Stops after every non-null intent, whether or not a notification was posted.
            this.stopSelf();
            return START_STICKY;
        }
    }

}
