/*
 * Counts started activities through lifecycle callbacks to detect the return from background to
 * foreground. Only the start that raises the count from 0 to 1 loads an app open ad, unless that
 * activity is the splash. The ad is shown on that activity as soon as it loads.
 */
package com.raltevik.xxviplayer.allad_class;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.VDApp;

/**
 * Shows an app open ad (unit AD_OPEN) when the app comes back to the foreground. The splash
 * shows its own.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final VDApp app;
    /**
     * Activities started and not yet stopped; 0 means none is visible.
     */
    private int started;

    public AppOpenManager(VDApp app) {
        this.app = app;
        // Registers itself in the constructor, so a second instance would count every start again
        // and load its own ads.
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // Post-increment: the first start sees 0 and goes on, and a start while another screen is
        // open sees 1 and returns. The splash still raises the count, so moving from it to the
        // next activity shows no ad.
        if (started++ > 0 || activity instanceof App_SlashActivity) {
            return;
        }
        // The unit id is read at load time, so a value stored by the splash applies from the next
        // foreground return; the default is an empty string.
        AppOpenAd.load(app, ADSharedPref.getString(app, "AD_OPEN", ""), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // Shown over the activity captured when the start was counted.
                        appOpenAd.show(activity);
                    }
                });
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Undoes the increment of every start, including the splash's, so the count falls back to
        // 0 once all activities have stopped.
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
