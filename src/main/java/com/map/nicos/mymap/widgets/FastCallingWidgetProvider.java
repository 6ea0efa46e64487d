/*
 * A home-screen widget provider that ties the fast-calling widget to FastWayCallingService. When
 * the first widget instance is placed, it stores a true enable flag and starts the service in the
 * foreground. When the last instance is removed, it stores false and stops the service. The update
 * and receive callbacks only check their arguments and hand off to the base provider.
 */
package com.map.nicos.mymap.widgets;

import kotlin.jvm.internal.Intrinsics;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.map.nicos.mymap.utils.services.FastWayCallingService;

import javax.inject.Inject;

import storage.SaveAndLoadProcess;

import widget.BaseWidgetProvider;

public final class FastCallingWidgetProvider extends BaseWidgetProvider {
    @Inject
    public SaveAndLoadProcess saveAndLoadProcess;


    /**
     * Throws UninitializedPropertyAccessException when injection has not set the field; the return
     * null is never reached.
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

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The flag is written before the service start, so it reads true even if starting the
        // service fails.
        this.getSaveAndLoadProcess().putBoolean(
                "enable_or_disable_fast_calling_widget_key", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 a failed foreground start is caught and only printed, so onEnabled still
            // goes on to the base call.
            try {
                context.startForegroundService(new Intent(context, FastWayCallingService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            context.startForegroundService(new Intent(context, FastWayCallingService.class));
        super.onEnabled(context);
    }

    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
       this.getSaveAndLoadProcess().putBoolean(
                "enable_or_disable_fast_calling_widget_key", false);
        // Stopping after the flag is set to false leaves storage showing the widget as disabled.
        context.stopService(new Intent(context, FastWayCallingService.class));

        super.onDisabled(context);
    }

    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onReceive(context, intent);
    }

}
