/*
 * Wraps the private fb_downloader preferences file for boolean flags such as ISSHOWHOWTOFB. A key
 * never written reads as false, and putBoolean saves with apply, so later reads in the same
 * process already see the new value.
 */
package com.raltevik.xxviplayer.fbdownloader.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefs {

    public static final String ISSHOWHOWTOFB = "IsShowHowToFB";

    private final SharedPreferences sharedPreferences;

    private SharePrefs(Activity activity) {
        sharedPreferences = activity.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE);
    }

    public static SharePrefs getInstance(Activity activity) {
        return new SharePrefs(activity);
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
