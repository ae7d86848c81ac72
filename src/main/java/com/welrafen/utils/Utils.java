package com.welrafen.utils;

import android.content.Context;

/**
 * Small string settings kept in the app's preferences; saving null removes the key.
 */
public class Utils {

    private static final String PREFS_NAME = "com.welrafen.prefs";

    public static String getFromUserDefaults(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
