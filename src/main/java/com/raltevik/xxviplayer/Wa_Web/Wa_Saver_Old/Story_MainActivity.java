/*
 * Shows recent stories in a swipeable two-page view with "Images" and "Videos" tabs, plus a title
 * bar whose back icon closes the screen. Ads are driven by integer flags read from ADSharedPref: a
 * banner is added once the AppLovin SDK finishes initializing, and a native banner is requested
 * straight away. Leaving the screen always goes through onBackPressed, which finishes the activity
 * and then calls App_SlashActivity.loadInterstitialAdBack.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_Old;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

public class Story_MainActivity extends AppCompatActivity {
    LinearLayout adLayout;

    /**
     * Stays null unless the SDK init callback runs with ON_MAXBAN set to 1.
     */
    MaxAdView adView;
    ViewPager mPager;
    TabLayout mTabLayout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_wa);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The callback may fire after onCreate returns, so the banner appears later, and adLayout
        // is only looked up inside it.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                if (ADSharedPref.getInteger(Story_MainActivity.this, "ON_MAXBAN", 0) == 1) {
                    String max_Banner = ADSharedPref.getString(Story_MainActivity.this, "MAX_BANNER", "");
                    adView = new MaxAdView(max_Banner, MaxAdFormat.BANNER, Story_MainActivity.this);
                    adLayout = findViewById(R.id.adLayout);
                    adLayout.addView(adView);
                    adView.loadAd();
                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // With SMALLON_NATIVE set to 1, the three container views found here are passed to
        // Native_Ad; any other value leaves them untouched.
        if (ADSharedPref.getInteger(this, "SMALLON_NATIVE", 0) == 1) {
            Native_Ad.FB_Native_Banner(this, findViewById(R.id.native_banner_ad_container), findViewById(R.id.relativve_native_banner), findViewById(R.id.lin_native_baner));
        }
        TextView actionbar_title = findViewById(R.id.title);
        ImageView actionbar_backbtn = findViewById(R.id.iv_back);
        actionbar_title.setText("Recent Stories");
        actionbar_backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.mTabLayout = findViewById(R.id.tab_layout);
        this.mPager = findViewById(R.id.pager);
        // Both tabs must exist before the adapter is built, because getTabCount() then returns 2
        // and that number is passed to StorySaverTabPager.
        this.mTabLayout.addTab(this.mTabLayout.newTab().setText("Images"));
        this.mTabLayout.addTab(this.mTabLayout.newTab().setText("Videos"));
        this.mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.mPager.setAdapter(new StorySaverTabPager(getSupportFragmentManager(), this.mTabLayout.getTabCount()));
        // This listener moves the selected tab when the user swipes, and the tab listener below
        // moves the pager when a tab is tapped, so each keeps the other in step.
        this.mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.mTabLayout));
        this.mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }
        });
        // Only a value of 1 hides the status and navigation bars; immersive sticky brings them
        // back briefly when the user swipes from an edge.
        if (ADSharedPref.getInteger(this, "ACTIONBAR_ON", 0) == 1) {
            findViewById(R.id.frmroot).setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Both the system back key and the title bar's back icon end up here; the slide transition is
     * set after finish() so it applies to this exit.
     */
    public void onBackPressed() {
        finish();
        App_SlashActivity.loadInterstitialAdBack();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
