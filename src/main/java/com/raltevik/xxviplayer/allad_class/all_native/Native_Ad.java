/*
 * Loads one Audience Network native ad or native banner into layouts supplied by the caller. Both
 * methods share Listener, which holds the three views and sets their visibility. They differ only
 * in how render builds the ad view, and each anonymous subclass captures its ad object so render
 * can reach it after the load.
 */
package com.raltevik.xxviplayer.allad_class.all_native;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;

/**
 * Audience Network native ads (unit FB_NAT) and native banners (FB_NATBAN). The containers are
 * shown only once an ad has loaded.
 */
public class Native_Ad {

    /**
     * nativeAdLayout receives the rendered view, and relative and lin are the containers that are
     * shown or hidden with it.
     */
    public static void FB_Native(final Context context, NativeAdLayout nativeAdLayout, RelativeLayout relative, RelativeLayout lin) {
        final NativeAd nativeAd = new NativeAd(context, ADSharedPref.getString(context, "FB_NAT", ""));
        nativeAd.setAdListener(new Listener(nativeAdLayout, relative, lin) {
            @Override
            View render() {
                return NativeAdView.render(context, nativeAd);
            }
        });
        // Loads asynchronously, so the listener runs after this method has returned.
        nativeAd.loadAd();
    }

    public static void FB_Native_Banner(final Context context, NativeAdLayout nativeAdLayout, RelativeLayout relative, RelativeLayout lin) {
        final NativeBannerAd bannerAd = new NativeBannerAd(context, ADSharedPref.getString(context, "FB_NATBAN", ""));
        bannerAd.setAdListener(new Listener(nativeAdLayout, relative, lin) {
            @Override
            View render() {
                // HEIGHT_100 selects the 100 dp tall banner template.
                return NativeBannerAdView.render(context, bannerAd, NativeBannerAdView.Type.HEIGHT_100);
            }
        });
        bannerAd.loadAd();
    }

    /**
     * Subclasses supply render; the shared callbacks handle showing and hiding.
     */
    private abstract static class Listener implements NativeAdListener {

        private final NativeAdLayout nativeAdLayout;
        private final RelativeLayout relative;
        private final RelativeLayout lin;

        Listener(NativeAdLayout nativeAdLayout, RelativeLayout relative, RelativeLayout lin) {
            this.nativeAdLayout = nativeAdLayout;
            this.relative = relative;
            this.lin = lin;
        }

        abstract View render();

        @Override
        public void onAdLoaded(Ad ad) {
            // Adds a new view on every successful load, so loading twice into the same layout
            // stacks two ads.
            nativeAdLayout.addView(render());
            relative.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // GONE frees the space of both containers, so a failed ad leaves no gap.
            relative.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
