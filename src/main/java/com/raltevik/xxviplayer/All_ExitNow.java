/*
 * Shows a leave-or-stay screen with optional ad slots: a banner built once the AppLovin SDK
 * reports initialization, and big and small native ads filled through Native_Ad, each enabled only
 * when its ADSharedPref flag reads 1 (the default passed is 0). The no button and the back key
 * both open App_LaunchActivity, while yes opens All_CloseFinal; every route finishes this screen.
 * The two buttons also call App_SlashActivity.loadInterstitialAd after starting the next screen.
 */
package com.raltevik.xxviplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

public class All_ExitNow extends AppCompatActivity {

    LinearLayout adLayout;
    MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; requesting it afterwards
        // makes the framework throw, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exitnow);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // This runs only after SDK initialization finishes, so the banner is created late;
                // when ON_MAXBAN is not 1, adLayout is never touched and keeps whatever visibility
                // the layout gives it.
                int maxbn = ADSharedPref.getInteger(All_ExitNow.this, "ON_MAXBAN", 0);

                if (maxbn==1){
                    // AppLovin SDK is initialized, start loading ads
                    String mxbn=ADSharedPref.getString(All_ExitNow.this,"MAX_BANNER","");
                    // The ad unit id comes from the MAX_BANNER value read just above.
                    adView = new MaxAdView(mxbn, MaxAdFormat.BANNER, All_ExitNow.this);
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
            Native_Ad.FB_Native(All_ExitNow.this, findViewById(R.id.native_ad_container),
                    findViewById(R.id.relativve_native1),findViewById(R.id.lin_native1));
        }
        if (smalln==1){
            Native_Ad.FB_Native_Banner(All_ExitNow.this, findViewById(R.id.native_banner_ad_container),
                    findViewById(R.id.relativve_native_banner),findViewById(R.id.lin_native_baner));
        }

        Button no= findViewById(R.id.no);
        Button yes= findViewById(R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent finalAppLaunch = new Intent(All_ExitNow.this, App_LaunchActivity.class);
                startActivity(finalAppLaunch);
                finish();
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent closeFinalScreen = new Intent(All_ExitNow.this, All_CloseFinal.class);
                startActivity(closeFinalScreen);
                finish();
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // With ACTIONBAR_ON set to 1, frmroot gets fullscreen, hidden-navigation and
        // sticky-immersive flags, so a swipe shows the system bars only briefly before they hide
        // again.
        int actn = ADSharedPref.getInteger(this, "ACTIONBAR_ON", 0);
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
        // Back goes to App_LaunchActivity with the reverse slide animation, unlike the buttons,
        // and makes no interstitial call.
        Intent finalAppLaunch = new Intent(All_ExitNow.this, App_LaunchActivity.class);
        startActivity(finalAppLaunch);
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
