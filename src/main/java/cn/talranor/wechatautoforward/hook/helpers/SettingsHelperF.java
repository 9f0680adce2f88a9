/*
 * Reads and writes typed values in one private SharedPreferences file opened in the constructor;
 * each setter commits a single key on its own edit.
 */
package cn.talranor.wechatautoforward.hook.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, kept in the SharedPreferences file of the given name.
 */
public class SettingsHelperF {
    private final SharedPreferences preferences;

    public SettingsHelperF(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply() updates memory at once and saves the file in the background, so a following get
        // sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
