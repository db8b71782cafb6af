/*
 * Reads and writes ints in one private preferences file named after the package. Every instance
 * from getInstance opens that same file, so all callers share the values.
 */
package razon.nctballprimarybooksfree.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public int getInt(String key) {
        // A key never written reads as 0.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a later getInt
        // already sees the value.
        preferences.edit().putInt(key, value).apply();
    }
}
