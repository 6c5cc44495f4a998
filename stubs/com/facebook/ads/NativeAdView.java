// Stand-in for Audience Network's native ad template: renders a loaded ad as a plain view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
