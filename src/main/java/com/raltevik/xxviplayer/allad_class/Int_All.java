/*
 * Decides when to show an interstitial from flags in ADSharedPref. A fresh ad is loaded for each
 * showing and shown on the context's activity as soon as it loads. Load failures are only logged.
 */
package com.raltevik.xxviplayer.allad_class;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitials: one every CLICK calls when ON_ALLINT is 1 (unit AD_INTER), and one on each back
 * when AD_BACK is 1 (unit AD_INTERSCND).
 */
public class Int_All {

    private final Context context;
    /**
     * Calls counted since the last show; the count lives only as long as this object.
     */
    private int clicks;

    public Int_All(Context context) {
        this.context = context;
    }

    public void loadInterstitialAd() {
        if (ADSharedPref.getInteger(context, "ON_ALLINT", 0) != 1) {
            return;
        }
        clicks++;
        // With CLICK 3 the 3rd, 6th and 9th calls show an ad; a CLICK of 0 or 1 shows one on every
        // call.
        if (clicks >= ADSharedPref.getInteger(context, "CLICK", 1)) {
            // Reset before the load starts, so a failed load still waits a full round.
            clicks = 0;
            show(ADSharedPref.getString(context, "AD_INTER", ""));
        }
    }

    public void loadInterstitialAdBack() {
        if (ADSharedPref.getInteger(context, "AD_BACK", 0) == 1) {
            show(ADSharedPref.getString(context, "AD_INTERSCND", ""));
        }
    }

    private void show(final String adId) {
        InterstitialAd.load(context, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The context must be an Activity; any other context fails here with
                // ClassCastException.
                interstitialAd.show((Activity) context);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Logs the unit id with the reason, and nothing is retried.
                Log.d("Int_All", adId + ": " + loadAdError.getMessage());
            }
        });
    }
}
