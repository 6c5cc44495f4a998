/*
 * Shows the start screen that leads into All_PermissionActivity, with privacy-policy and share
 * buttons and the same optional ad slots: a banner built after AppLovin SDK initialization when
 * ON_MAXBAN is 1, and native ads through Native_Ad when BIGON_NATIVE or SMALLON_NATIVE is 1. The
 * start control opens the permission screen without finishing this one, so it stays on the back
 * stack. Back instead opens App_LaunchActivity, finishes this screen and calls
 * App_SlashActivity.loadInterstitialAdBack rather than the forward interstitial.
 */
package com.raltevik.xxviplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

public class All_GoAhed extends AppCompatActivity {


    public Intent intent;
    TextView linstart;

    ImageView privacyPolicy;
    ImageView share;

    LinearLayout adLayout;
    MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature requested after the content is
        // set makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_goahed);


        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Reached only once the SDK finishes initializing; the MAX_BANNER id is read here
                // and the banner is attached to adLayout, loaded, and only then made visible.
                int maxbn = ADSharedPref.getInteger(All_GoAhed.this, "ON_MAXBAN", 0);

                if (maxbn==1){
                    // AppLovin SDK is initialized, start loading ads
                    String mxbn=ADSharedPref.getString(All_GoAhed.this,"MAX_BANNER","");
                    adView = new MaxAdView(mxbn, MaxAdFormat.BANNER, All_GoAhed.this);
                    adLayout = findViewById(R.id.adLayout);
                    adLayout.addView(adView);
                    adView.loadAd();
                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        int bign=ADSharedPref.getInteger(this,"BIGON_NATIVE",0);
        int smalln=ADSharedPref.getInteger(this,"SMALLON_NATIVE",0);
        if (bign==1){
            Native_Ad.FB_Native(All_GoAhed.this, findViewById(R.id.native_ad_container),
                    findViewById(R.id.relativve_native1),findViewById(R.id.lin_native1));
        }
        if (smalln==1){
            Native_Ad.FB_Native_Banner(All_GoAhed.this, findViewById(R.id.native_banner_ad_container),
                    findViewById(R.id.relativve_native_banner),findViewById(R.id.lin_native_baner));
        }


        privacyPolicy = findViewById(R.id.privacyp);
        // Despite its id, this view is the share button wired below.
        share = findViewById(R.id.privacys);


        linstart = findViewById(R.id.linstart);

        linstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The start button launches the permission screen first and then asks
                // App_SlashActivity for the forward interstitial; this screen is not finished
                // here.
                Intent all_PermissionActivity = new Intent(All_GoAhed.this, All_PermissionActivity.class);
                startActivity(all_PermissionActivity);
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy_policy_link string resource with ACTION_VIEW, leaving the
                // choice of handler to the system.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
                startActivity(intent);            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String share_msg=getString(R.string.share_msg);


                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                // The share text is the share_msg resource followed, on a new line, by the store
                // listing address for this package; text/plain lets any app that accepts plain
                // text receive it.
                myIntent.putExtra(Intent.EXTRA_TEXT,share_msg+"\nhttps://play.google.com/store/apps/details?id=com.raltevik.xxviplayer");
                myIntent.setType("text/plain");
                startActivity(myIntent);
            }
        });

        int actn = ADSharedPref.getInteger(this, "ACTIONBAR_ON", 0);
        // Flag 1 puts frmroot into sticky immersive mode, hiding status and navigation bars until
        // the user swipes.
        if (actn==1) {
            View decorView = findViewById(R.id.frmroot);
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBackPressed() {
        Intent finalAppLaunch = new Intent(All_GoAhed.this, App_LaunchActivity.class);
        startActivity(finalAppLaunch);
        finish();
        super.onBackPressed();
        App_SlashActivity.loadInterstitialAdBack();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
