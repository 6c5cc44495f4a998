/*
 * Reads and writes int values in the default shared preferences; writes use apply, so they save in
 * the background while reads in the same process see them at once.
 */
package com.raltevik.xxviplayer.player.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class MyUtils {

    public static int getGlobalPrefInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void setGlobalPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
