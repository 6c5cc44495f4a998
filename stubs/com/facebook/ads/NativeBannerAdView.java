// Stand-in for Audience Network's native banner template: renders a loaded ad as a plain view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    /**
     * Only HEIGHT_100 of the SDK's sizes.
     */
    public enum Type { HEIGHT_100 }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new View(context);
    }
}
