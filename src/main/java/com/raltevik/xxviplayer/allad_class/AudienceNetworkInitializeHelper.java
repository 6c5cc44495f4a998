/*
 * Passes the context to AudienceNetworkAds.initialize, which sets up that SDK before its ads load.
 */
package com.raltevik.xxviplayer.allad_class;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper {

    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
