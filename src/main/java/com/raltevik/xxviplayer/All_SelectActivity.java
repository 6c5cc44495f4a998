/*
 * Acts as the feature menu reached from All_PermissionActivity: four controls each open a
 * different screen and then call App_SlashActivity.loadInterstitialAd, without finishing this
 * menu. It shares the common optional ads: a banner made after AppLovin SDK initialization when
 * ON_MAXBAN is 1 and native ads through Native_Ad on the BIGON_NATIVE and SMALLON_NATIVE flags. A
 * blinking image opens QUREKA_LINK when tapped, and QUREKA_ON only decides whether its container
 * is shown. Back always returns to a new All_PermissionActivity.
 */
package com.raltevik.xxviplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.WaWebActivity;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;
import com.raltevik.xxviplayer.fbdownloader.activity.FB_MainActivity;
import com.raltevik.xxviplayer.player.Player_HomingActivity;

public class All_SelectActivity extends AppCompatActivity {


    public Intent intent;
    Button videoPlayer;
    Button browser;
    ImageView qurecatwo;
    LinearLayout chatTools;
    LinearLayout linkDownloader;
    RelativeLayout qureka_on;

    LinearLayout adLayout;
    MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features such as no-title must be requested before setContentView, or the
        // framework throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select);

        // Only the visibility of qureka_on depends on QUREKA_ON; qurecatwo is animated and
        // clickable whatever its value.
        qureka_on= findViewById(R.id.qureka_on);
        int qureka = ADSharedPref.getInteger(this,"QUREKA_ON",0);
        if (qureka==1){

            qureka_on.setVisibility(View.VISIBLE);
        }

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // This callback fires after SDK initialization, so the banner is built late; with
                // ON_MAXBAN other than 1, adLayout is left as the layout defines it.
                int maxbn = ADSharedPref.getInteger(All_SelectActivity.this, "ON_MAXBAN", 0);

                if (maxbn==1){
                    // AppLovin SDK is initialized, start loading ads
                    String mxbn=ADSharedPref.getString(All_SelectActivity.this,"MAX_BANNER","");
                    adView = new MaxAdView(mxbn, MaxAdFormat.BANNER, All_SelectActivity.this);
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
            Native_Ad.FB_Native(All_SelectActivity.this, findViewById(R.id.native_ad_container),
                    findViewById(R.id.relativve_native1),findViewById(R.id.lin_native1));
        }
        if (smalln==1){
            Native_Ad.FB_Native_Banner(All_SelectActivity.this, findViewById(R.id.native_banner_ad_container),
                    findViewById(R.id.relativve_native_banner),findViewById(R.id.lin_native_baner));
        }


        qurecatwo = findViewById(R.id.qurecatwo);
        // Field names and ids do not line up: videoPlayer is hdvideo, browser is videoplayerstart,
        // linkDownloader is privacy and chatTools is downloader.
        videoPlayer = findViewById(R.id.hdvideo);
        browser = findViewById(R.id.videoplayerstart);
        linkDownloader = findViewById(R.id.privacy);
        chatTools = findViewById(R.id.downloader);

        // The ids do not tell the targets: downloader opens WaWebActivity, privacy opens
        // FB_MainActivity, hdvideo opens Player_HomingActivity and videoplayerstart opens
        // All_Downloader. Each handler then requests the forward interstitial.
        chatTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starting the next screen comes before the interstitial call, and this menu is
                // not finished, so it stays on the back stack beneath the chosen screen.
                Intent chatToolsScreen = new Intent(All_SelectActivity.this, WaWebActivity.class);
                startActivity(chatToolsScreen);
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // The blink animation is loaded from resources and started once here; in this screen it
        // runs only on qurecatwo.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        qurecatwo.startAnimation(animation);

        qurecatwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The QUREKA_LINK value is read on each tap and handed to ACTION_VIEW as a Uri.
                String link=ADSharedPref.getString(All_SelectActivity.this,"QUREKA_LINK","");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(i);
            }
        });

        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Player_HomingActivity is opened with the left-slide transition used by all
                // forward moves in this menu.
                Intent playerScreen = new Intent(All_SelectActivity.this, Player_HomingActivity.class);
                startActivity(playerScreen);
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        linkDownloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent linkDownloaderScreen = new Intent(All_SelectActivity.this, FB_MainActivity.class);
                startActivity(linkDownloaderScreen);
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

        browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The browser control leads to All_Downloader, again leaving this menu open
                // beneath it.
                Intent browserScreen = new Intent(All_SelectActivity.this, All_Downloader.class);
                startActivity(browserScreen);
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        int actn = ADSharedPref.getInteger(this, "ACTIONBAR_ON", 0);
        // ACTIONBAR_ON set to 1 applies sticky immersive mode to frmroot: status and navigation
        // bars hide and return only briefly after a swipe.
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
        // Back always opens a new All_PermissionActivity and finishes this menu, so that screen
        // runs its onCreate again, then calls the back interstitial.
        Intent permissionScreen = new Intent(All_SelectActivity.this, All_PermissionActivity.class);
        startActivity(permissionScreen);
        finish();
        super.onBackPressed();
        App_SlashActivity.loadInterstitialAdBack();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
