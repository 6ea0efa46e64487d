/*
 * Wraps one private SharedPreferences file, named after the package with a _preferences suffix,
 * behind typed load and save calls. Every save goes through apply, so the value is in memory at
 * once and a load right after sees it, while the disk write happens in the background and reports
 * no failure.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its default SharedPreferences file. The get and put names read and
 * write the same values as the load and save ones.
 */
public class SaveAndLoadProcess {
    private final SharedPreferences preferences;

    public SaveAndLoadProcess(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean loadBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int loadInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String loadString(String key, String defaultValue) {
        // A missing key returns defaultValue. A key stored with another type makes getString throw
        // ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    // Null when nothing is stored under the key
    public String loadString(String key) {
        return loadString(key, null);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return loadBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        saveBoolean(key, value);
    }

    public String getString(String key, String defaultValue) {
        return loadString(key, defaultValue);
    }

    // The form Kotlin gives getString(key, defaultValue = ""): bit 2 of mask stands for the default
    public static String getString$default(SaveAndLoadProcess process, String key, String defaultValue, int mask, Object marker) {
        // Example: getString$default(p, "k", null, 2, null) reads "k" with "" as the fallback and
        // ignores the null. With mask 0 the given defaultValue is used as is, and no bit other
        // than 2 changes the result.
        return process.getString(key, (mask & 2) != 0 ? "" : defaultValue);
    }
}
