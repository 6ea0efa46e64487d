/*
 * Tells Hilt how to build the app's helpers, each from the application context so that none keeps
 * a screen alive. The unscoped providers run on every injection, so each injecting class gets its
 * own instance. Only the database is scoped to the singleton component, so every injection shares
 * the one built on first use. The constructor is private because all providers are static and the
 * module is never instantiated.
 */
package appbase;

import android.content.Context;

import com.map.nicos.mymap.database.MyRoomDatabase;

import javax.inject.Singleton;

import app.connectivity.BatteryAndChargingStatus;
import app.connectivity.DeviceRadioChecker;
import app.connectivity.NetworkStateChecker;
import app.lorbeto.CacheCleaner;
import app.lorbeto.ClipboardToastHelper;
import app.lorbeto.VoiceFeedback;
import app.notification.NotificationHelper;
import app.sms.SmsSender;
import background.WakeUpBackgroundProcess;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import storage.SaveAndLoadProcess;

/** What the screens, services, receivers and widgets inject. */
@Module
@InstallIn(SingletonComponent.class)
public final class AppModule {
    private AppModule() {
    }

    @Provides
    static SaveAndLoadProcess saveAndLoadProcess(@ApplicationContext Context context) {
        // The application context lives as long as the process, so a helper built from it can be
        // kept without holding on to a screen.
        return new SaveAndLoadProcess(context);
    }

    @Provides
    static NetworkStateChecker networkStateChecker(@ApplicationContext Context context) {
        return new NetworkStateChecker(context);
    }

    @Provides
    static DeviceRadioChecker deviceRadioChecker(@ApplicationContext Context context) {
        return new DeviceRadioChecker(context);
    }

    @Provides
    static BatteryAndChargingStatus batteryAndChargingStatus(@ApplicationContext Context context) {
        return new BatteryAndChargingStatus(context);
    }

    @Provides
    static NotificationHelper notificationHelper(@ApplicationContext Context context) {
        return new NotificationHelper(context);
    }

    @Provides
    static ClipboardToastHelper clipboardToastHelper(@ApplicationContext Context context) {
        return new ClipboardToastHelper(context);
    }

    @Provides
    static VoiceFeedback voiceFeedback(@ApplicationContext Context context) {
        return new VoiceFeedback(context);
    }

    @Provides
    static CacheCleaner cacheCleaner(@ApplicationContext Context context) {
        return new CacheCleaner(context);
    }

    @Provides
    static SmsSender smsSender(@ApplicationContext Context context) {
        return new SmsSender(context);
    }

    @Provides
    static WakeUpBackgroundProcess wakeUpBackgroundProcess(@ApplicationContext Context context) {
        return new WakeUpBackgroundProcess(context);
    }

    // One database for the whole app; getInstance builds a new one on every call
    @Provides
    @Singleton
    static MyRoomDatabase myRoomDatabase(@ApplicationContext Context context) {
        // @Singleton makes Hilt call this once per application component and cache the result for
        // every later injection.
        return MyRoomDatabase.Companion.getInstance(context);
    }
}
