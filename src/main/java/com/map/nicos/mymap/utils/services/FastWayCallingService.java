/*
 * A foreground service behind the fast-calling widget. When it is created it posts its foreground
 * notification. Each start command first reads the stored emergency number. It then handles the
 * "Edit_Button" action by opening MessageActivity, or the "Call_Button" action by dialing the
 * number. Last, it rebuilds every placed fast-calling widget with that number and with two pending
 * intents that send taps back to this same service. So every widget tap goes through
 * onStartCommand again.
 */
package com.map.nicos.mymap.utils.services;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import app.res.IntegerIds;
import app.res.StringIds;
import app.res.ViewIds;

import android.Manifest;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.map.nicos.mymap.message_activity.MessageActivity;
import com.map.nicos.mymap.widgets.FastCallingWidgetProvider;

import app.lorbeto.ClipboardToastHelper;
import app.notification.NotificationHelper;
import service.BaseForegroundService;
import storage.SaveAndLoadProcess;

public final class FastWayCallingService extends BaseForegroundService {

    @Inject
    public NotificationHelper notificationProcess;

    /**
     * An empty string means that no number is stored; it is refreshed from storage on each start
     * command.
     */
    private String emergencyNumber = "";
    @Inject
    public SaveAndLoadProcess saveAndLoadProcess;
    @Inject
    public ClipboardToastHelper variousProcesses;

    /**
     * Throws UninitializedPropertyAccessException while injection has not filled the field; the
     * return null after the throw is never reached.
     */
    public final SaveAndLoadProcess getSaveAndLoadProcess() {
        SaveAndLoadProcess process = this.saveAndLoadProcess;
        if (process != null) {
            return process;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("saveAndLoadProcess");
            return null;
        }

    }

    public final ClipboardToastHelper getVariousProcesses() {
        ClipboardToastHelper helper = this.variousProcesses;
        if (helper != null) {
            return helper;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("variousProcesses");
            return null;
        }
    }

    /**
     * Returning null means clients can't bind; the service is used only through start commands.
     */
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    public void onCreate() {
        // Both branches post notification id 998 with the same strings. From API 29 the phone
        // call foreground type is passed; below that the helper's default is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String notificationText = this.getString(StringIds.fastCallingNotificationChannel);
            Intrinsics.checkNotNullExpressionValue(notificationText, "getString(...)");
            String channelId = this.getString(StringIds.fastCallingNotificationText);
            Intrinsics.checkNotNullExpressionValue(channelId, "getString(...)");
            String channelName = this.getString(StringIds.fastCallingNotificationText);
            Intrinsics.checkNotNullExpressionValue(channelName, "getString(...)");
            String channelDescription = this.getString(StringIds.fastCallingNotificationDescription);
            Intrinsics.checkNotNullExpressionValue(channelDescription, "getString(...)");
            NotificationHelper.ForegroundNotifier.startForeground(this, notificationText, 998, channelId, channelName, channelDescription, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
        } else {
            String notificationText = this.getString(StringIds.fastCallingNotificationChannel);
            Intrinsics.checkNotNullExpressionValue(notificationText, "getString(...)");
            String channelId = this.getString(StringIds.fastCallingNotificationText);
            Intrinsics.checkNotNullExpressionValue(channelId, "getString(...)");
            String channelName = this.getString(StringIds.fastCallingNotificationText);
            Intrinsics.checkNotNullExpressionValue(channelName, "getString(...)");
            String channelDescription = this.getString(StringIds.fastCallingNotificationDescription);
            Intrinsics.checkNotNullExpressionValue(channelDescription, "getString(...)");
            NotificationHelper.ForegroundNotifier.startForeground(this, notificationText, 998, channelId, channelName, channelDescription, null);
        }

        super.onCreate();
    }

    private void loadEmergencyNumber() {
        // The mask 2 makes the store use its own default for the fallback argument, and a null
        // result is stored as "" so later checks only need to compare against the empty string.
        String loadedEmergencyNumber = SaveAndLoadProcess.getString$default(getSaveAndLoadProcess(), "emergency_number_key", null, 2, null);
        this.emergencyNumber = loadedEmergencyNumber != null ? loadedEmergencyNumber : "";
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent returns at once and does not touch the widgets.
        if (intent == null) {
            return START_STICKY;
        } else {
            // One RemoteViews is built per start and applied to every widget id in the loop below,
            // so all instances show the same text and buttons.
            RemoteViews remoteViews = new RemoteViews(this.getApplicationContext().getPackageName(),IntegerIds.fastCallingWidgetLayout);
            Intent editIntent = new Intent(this.getApplicationContext(), FastWayCallingService.class);
            Intent callIntent = new Intent(this.getApplicationContext(), FastWayCallingService.class);
            // Loaded before the action check, so the widget text set below matches storage even
            // when the intent carries neither button action.
            loadEmergencyNumber();

            // areEqual treats a null action as a plain mismatch, so an intent with no action only
            // refreshes the widgets.
            if (Intrinsics.areEqual("Edit_Button", intent.getAction())) {
                Intent messageIntent = new Intent(this, MessageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(messageIntent);
            } else if (Intrinsics.areEqual("Call_Button", intent.getAction())) {
                loadEmergencyNumber();
                // Without the permission, a toast is shown and no call is attempted.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // With an empty number a toast is shown instead, so ACTION_CALL is never
                    // started with a bare "tel:" URI.
                    if(!Intrinsics.areEqual(emergencyNumber, "")){
                        Intent dialIntent = new Intent(Intent.ACTION_CALL);
                        // For example, a stored "555123" becomes the URI tel:555123.
                        dialIntent.setData(Uri.parse("tel:" + emergencyNumber));
                        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        startActivity(dialIntent);
                    } else {
                        getVariousProcesses().showResourceToastWithIcon(StringIds.noEmergencyNumberToast, Toast.LENGTH_SHORT);
                }
                } else {
                    getVariousProcesses().showResourceToastWithIcon(StringIds.noCallPermissionToast, Toast.LENGTH_SHORT);
                }

            }

            remoteViews.setTextViewText(ViewIds.emergencyNumberText,emergencyNumber);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
            // Returns the ids of all placed instances of the widget; with none placed the loop
            // does not run and nothing is updated.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, FastCallingWidgetProvider.class));
            int widgetCount = appWidgetIds.length;
            int index;
            for(index = 0; index < widgetCount; ++index) {
                int appWidgetId = appWidgetIds[index];
                // The same two Intent objects are reused on every pass, so each widget gets
                // identical edit and call targets.
                editIntent.setAction("Edit_Button");
                callIntent.setAction("Call_Button");

                PendingIntent editPendingIntent;
                PendingIntent callPendingIntent;
                // From API 31 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
                // Request codes 0 and 1 keep the two apart, and FLAG_UPDATE_CURRENT updates any
                // matching existing intent in place rather than creating a new one.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    editPendingIntent = PendingIntent.getService(this.getApplicationContext(), 0, editIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    callPendingIntent = PendingIntent.getService(this.getApplicationContext(), 1, callIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    // Both use request code 0 here. They stay separate because their actions
                    // differ, and PendingIntent matching compares the action.
                    editPendingIntent = PendingIntent.getService(this,0, editIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    callPendingIntent = PendingIntent.getService(this,0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                }

                remoteViews.setOnClickPendingIntent(ViewIds.editButton, editPendingIntent);
                remoteViews.setOnClickPendingIntent(ViewIds.callButton, callPendingIntent);
                // Replaces that widget's whole layout with these views, including the number text
                // and both click handlers.
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }

            // START_STICKY lets the system recreate the service after it is killed, which is when
            // the null-intent path at the top applies.
            return START_STICKY;
        }
    }
}
