/*
 * Wraps one private preferences file, ad_prefs, with static typed getters and setters. Every call
 * fetches the file from the given context. Setters write with apply, so values reach disk in the
 * background while later reads see them at once.
 */
package com.raltevik.xxviplayer.allad_class;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad and feature flags fetched by the splash, kept in one preferences file.
 */
public class ADSharedPref {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public static int getInteger(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setInteger(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A key stored here as a boolean must not be read through getInteger, which would throw
     * ClassCastException.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
