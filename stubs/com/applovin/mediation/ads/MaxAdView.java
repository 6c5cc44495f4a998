// Stand-in for the AppLovin MAX banner view: an empty view whose loads never fill.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;

public class MaxAdView extends FrameLayout {

    /**
     * The ad unit id and format are ignored here.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
    }

    // No fill; no listener is set, so there is no one to tell.
    public void loadAd() {
    }
}
