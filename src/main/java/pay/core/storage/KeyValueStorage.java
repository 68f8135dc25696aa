/*
 * Wraps one preferences file. Writes use apply, so they reach memory at once and are written to
 * disk in the background without blocking the caller.
 */
package pay.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in a private SharedPreferences file.
 */
public class KeyValueStorage {

    public final SharedPreferences preferences;

    public KeyValueStorage(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent.
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * All removals go through one editor and one apply, so they take effect together. An empty
     * array changes nothing.
     */
    public void remove(String[] keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
