/*
 * A home-screen widget provider that ties the fast-message widget to UpdateWidgetLocationService.
 * When the first instance is placed, it records a true enable flag and starts that service in the
 * foreground. When the last instance is removed, it records false and stops the service. Update
 * and receive events only check that their arguments are not null and then defer to
 * BaseMessageWidgetProvider.
 */
package com.map.nicos.mymap.widgets;

import kotlin.jvm.internal.Intrinsics;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.map.nicos.mymap.utils.services.UpdateWidgetLocationService;

import javax.inject.Inject;

import storage.SaveAndLoadProcess;

import widget.BaseMessageWidgetProvider;

public final class FastMessageLocationWidgetProvider extends BaseMessageWidgetProvider {
    @Inject
    public SaveAndLoadProcess saveAndLoadProcess;


    /**
     * Throws UninitializedPropertyAccessException when injection has not filled the field, so the
     * return null is never reached.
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

    /**
     * Adds nothing beyond the non-null checks; widget content is refreshed by the base provider.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Saved before the service start is tried, so the flag is true even when that start fails.
        this.getSaveAndLoadProcess().putBoolean(
                "enable_or_disable_fast_message_widget_key", true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Exceptions from the foreground start are caught and printed only on API 31 and
            // above.
            try {
                context.startForegroundService(new Intent(context, UpdateWidgetLocationService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            context.startForegroundService(new Intent(context, UpdateWidgetLocationService.class));

        super.onEnabled(context);
    }

    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Written before the service is stopped; the key matches the one set in onEnabled.
        this.getSaveAndLoadProcess().putBoolean("enable_or_disable_fast_message_widget_key", false);
        context.stopService(new Intent(context, UpdateWidgetLocationService.class));
        super.onDisabled(context);
    }

    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onReceive(context, intent);
    }

}
