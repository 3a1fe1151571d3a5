/*
 * Each call opens the named preference file in private mode. Getters return the default when the
 * key is absent. Setters commit with apply, which updates memory at once and writes to disk in the
 * background, so a read right after a set sees the new value.
 */
package com.valrono.status.utils;

import android.content.Context;

/**
 * Reads and writes single values in a named preference file.
 */
public class SharedPrefUtils {

    private SharedPrefUtils() {

    }

    public static String getString(Context context, String prefName, String key, String defValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String prefName, String key, String value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String prefName, String key, int defValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setInt(Context context, String prefName, String key, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
