/*
 * Shows the start screen that follows the splash, driven by integer flags and strings that
 * App_SlashActivity saved to shared preferences. Depending on those flags it may show a store
 * update dialog that cannot be cancelled, add an AppLovin MAX banner once that SDK reports
 * initialization, fill one or two native ad containers, and hide the system bars. The start button
 * and the back key each open another screen and then ask App_SlashActivity's static interstitial
 * helper to load an ad, so that activity must have been created earlier in the process.
 */
package com.raltevik.xxviplayer;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

public class App_LaunchActivity extends AppCompatActivity {
    /**
     * adLayout and adView stay null unless the MAX SDK callback runs with ON_MAXBAN equal to 1.
     */
    LinearLayout adLayout;
    MaxAdView adView;
    public Intent intent;
    Button linstart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);

        // Missing keys read as 0 and empty, so on a first run no dialog appears.
        int update_on = ADSharedPref.getInteger(App_LaunchActivity.this, "UPDATE_ON", 0);
        String update_link = ADSharedPref.getString(App_LaunchActivity.this, "UPDATE_LINK", "");
        if (update_on == 1) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(App_LaunchActivity.this);
            dialog.setTitle("Update App...Ad");
            // Not cancelable, so Back or an outside tap cannot close it; only the Update Now
            // button dismisses it.
            dialog.setCancelable(false);
            dialog.setMessage("Update our new app and enjoy");
            dialog.setNeutralButton("Update Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + update_link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                        // Reached when no installed app handles the market scheme, so the same id
                        // is opened as a web store page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + update_link)));
                    }
                }
            });
            dialog.show();

        }
        AppLovinSdk.getInstance(App_LaunchActivity.this).setMediationProvider("max");
        // Initialization is asynchronous, and the banner is built in this callback, so it is
        // created only after the SDK is ready, possibly after onCreate has returned.
        AppLovinSdk.initializeSdk(App_LaunchActivity.this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

                int on_maxban = ADSharedPref.getInteger(App_LaunchActivity.this, "ON_MAXBAN", 0);
                if (on_maxban == 1) {
                    String maxban = ADSharedPref.getString(App_LaunchActivity.this, "MAX_BANNER", "");
                    // MAX_BANNER holds the ad unit id saved from the configuration response; the
                    // view is added to the container before loading, and the container is made
                    // visible only in this branch.
                    adView = new MaxAdView(maxban, MaxAdFormat.BANNER, App_LaunchActivity.this);
                    adLayout = findViewById(R.id.adLayout);
                    adLayout.addView(adView);
                    adView.loadAd();
                    adLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // Each native ad type has its own stored flag, and both can be shown at once; 0 or a
        // missing key leaves that container untouched.
        int on_bignative = ADSharedPref.getInteger(App_LaunchActivity.this, "BIGON_NATIVE", 0);
        int on_smallnative = ADSharedPref.getInteger(App_LaunchActivity.this, "SMALLON_NATIVE", 0);
        if (on_bignative == 1) {
            Native_Ad.FB_Native(App_LaunchActivity.this, findViewById(R.id.native_ad_container), findViewById(R.id.relativve_native1), findViewById(R.id.lin_native1));
        }
        if (on_smallnative == 1) {
            Native_Ad.FB_Native_Banner(App_LaunchActivity.this, findViewById(R.id.native_banner_ad_container), findViewById(R.id.relativve_native_banner), findViewById(R.id.lin_native_baner));
        }
        linstart = findViewById(R.id.linstart);
        linstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App_LaunchActivity.this, All_GoAhed.class);
                startActivity(intent);
                // The interstitial load is requested after the next screen has been started,
                // through the static helper created in App_SlashActivity.onCreate.
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        int on_actionbar = ADSharedPref.getInteger(App_LaunchActivity.this, "ACTIONBAR_ON", 0);
        if (on_actionbar == 1) {
            View decorView = findViewById(R.id.frmroot);
            int uiOp = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOp);
        }
    }

    @Override
    public void onBackPressed() {

        // Back opens the exit screen and finishes this one, then asks for the back interstitial
        // and applies a right slide transition.
        Intent intent = new Intent(App_LaunchActivity.this, All_ExitNow.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
        App_SlashActivity.loadInterstitialAdBack();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

}
