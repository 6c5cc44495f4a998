/*
 * Exit-confirmation screen that shows optional ads and offers three choices. The banner is built
 * only inside the ad SDK's initialization callback and only when the stored flag ON_MAXBAN is 1.
 * The large and small native slots are gated the same way, by BIGON_NATIVE and SMALLON_NATIVE. Yes
 * ends the whole task and rate opens the app's store listing. No and the back key both return to
 * All_PermissionActivity and trigger an interstitial through App_SlashActivity.
 */
package com.raltevik.xxviplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

public class All_CloseFinal extends AppCompatActivity  {
    LinearLayout adLayout;
    Button yes, no, rate;
    MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closefinal);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //AppLovin Setup
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The callback runs once SDK initialization finishes, usually after onCreate has returned,
        // so adLayout and adView stay null until then and stay null if ON_MAXBAN is not 1.
        AppLovinSdk.initializeSdk(this, configuration -> {
            //AppLovin BannerAd Initialization
            if(ADSharedPref.getInteger(this,"ON_MAXBAN",0)==1){
                String MAX_BANNER = ADSharedPref.getString(this, "MAX_BANNER", "");
                adView = new MaxAdView(MAX_BANNER, MaxAdFormat.BANNER, this);
                adLayout = findViewById(R.id.adLayout);
                adLayout.addView(adView);
                adView.loadAd();
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        int bignat = ADSharedPref.getInteger(this, "BIGON_NATIVE",0);
        int smallNative = ADSharedPref.getInteger(this, "SMALLON_NATIVE",0);
        if (bignat==1){
            Native_Ad.FB_Native(this, findViewById(R.id.native_ad_container),findViewById(R.id.relativve_native1),findViewById(R.id.lin_native1));
        }

        if (smallNative==1){
            Native_Ad.FB_Native_Banner(this, findViewById(R.id.native_banner_ad_container),findViewById(R.id.relativve_native_banner),findViewById(R.id.lin_native_baner));
        }



        yes=findViewById(R.id.yes);
        no=findViewById(R.id.no);
        rate=findViewById(R.id.rate);

        yes.setOnClickListener(v -> {
            //Finish this activity and the ones below it in the task
            finishAffinity();
        });

        rate.setOnClickListener(v -> {
            // The market: scheme needs an installed app to handle it; when none exists
            // startActivity throws ActivityNotFoundException and the same listing is opened as a
            // web URL instead.
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        });
        no.setOnClickListener(v -> {
            Intent in = new Intent(All_CloseFinal.this, All_PermissionActivity.class);
            startActivity(in);
            finish();
            App_SlashActivity.loadInterstitialAd();
            // overridePendingTransition comes after startActivity and finish() so the slide
            // animation applies to this switch.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        //Set Systemui
        if (ADSharedPref.getInteger(All_CloseFinal.this, "ACTIONBAR_ON", 0) == 1) {
            // Immersive flags are added only when ACTIONBAR_ON is 1; otherwise only the
            // FLAG_FULLSCREEN window flag set above hides the status bar.
            View view = findViewById(R.id.frmroot);
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, All_PermissionActivity.class);
        startActivity(in);
        // Unlike the no button, back uses the back-interstitial variant and requests it before
        // finish().
        App_SlashActivity.loadInterstitialAdBack();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

}
