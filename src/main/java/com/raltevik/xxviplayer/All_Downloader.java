/*
 * Main browser screen. A BrowserManager fragment added without a container handles the browser
 * windows, and the screen adds a search bar, a three-column grid of video sites and a bottom
 * navigation bar. The navigation bar swaps Downloads, History and Settings fragments into
 * main_content while the current browser window is hidden and paused. navigationCount is kept in
 * the "reqflow" preferences and its parity decides whether back shows an interstitial. An open
 * counter in "scratchflow" and a rated flag in "adsflow" decide when the rating dialog appears.
 * Back handling is delegated to a listener held by VDApp, and permission results are passed to a
 * callback that other code registers.
 */
package com.raltevik.xxviplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;
import com.raltevik.xxviplayer.browsing_feature.BrowserManager;
import com.raltevik.xxviplayer.download_feature.fragments.Downloads;
import com.raltevik.xxviplayer.history_feature.History;
import com.raltevik.xxviplayer.player.Player_HomingActivity;

public class All_Downloader extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    LinearLayout adLayout;
    MaxAdView adView;
    private BrowserManager browserManager;
    private FragmentManager manager;
    private BottomNavigationView navView;
    private EditText searchTextBar;
    private ImageView btn_search;
    private ImageView btn_search_cancel;
    /**
     * Set only through setOnRequestPermissionsResultListener and called without a null check, so
     * it must be registered before any permission result arrives here.
     */
    private ActivityCompat.OnRequestPermissionsResultCallback onRequestPermissionsResultCallback;
    private static final String TAG = "VD_Debug";
    /**
     * Data URI of the launching intent; onStart opens it in a new window and then clears it.
     */
    private Uri appLinkData;
    int navigationCount = 0;
    /**
     * 1 once the user taps Rate Now; stored in "adsflow" under iiii and blocks the rating dialog
     * for good.
     */
    int rated = 0;
    int openCount = 0;
    /**
     * Static, assigned in onCreate and read by the rating dialog to build the store URL.
     */
    public static String PACKAGE_NAME;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each handled item returns true, which marks it as selected in the bar. Because these
            // cases return early, the save at the end runs only for other item ids, and the
            // incremented count is written by a later onClick or back press.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    App_SlashActivity.loadInterstitialAd();
                    navigationCount++;
                    homeClicked();
                    return true;
                case R.id.navigation_downloads:
                    App_SlashActivity.loadInterstitialAd();
                    navigationCount++;
                    downloadClicked();
                    return true;

                case R.id.navigation_history:
                    App_SlashActivity.loadInterstitialAd();
                    navigationCount++;
                    historyClicked();
                    return true;

                case R.id.navigation_setting:
                    App_SlashActivity.loadInterstitialAd();
                    navigationCount++;
                    settingsClicked();
                    return true;
            }
            SharedPreferences sp = getSharedPreferences("reqflow", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("iii", navigationCount);
            editor.commit();
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the platform rejects it once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_downloader);
        appLinkData = getIntent().getData();

        // navigationCount is restored from "reqflow" so its odd/even state, which gates the back
        // interstitial, carries over between launches.
        SharedPreferences sp2 = getSharedPreferences("reqflow", Context.MODE_PRIVATE);
        navigationCount = sp2.getInt("iii", 0);

        PACKAGE_NAME = getApplicationContext().getPackageName();

        //Rating Dialog
        SharedPreferences sp3 = getSharedPreferences("scratchflow", Context.MODE_PRIVATE);
        openCount = sp3.getInt("c_ii", 0);
        SharedPreferences sp4 = getSharedPreferences("adsflow", Context.MODE_PRIVATE);
        rated = sp4.getInt("iiii", 0);
        // openCount counts creations of this activity and is checked before it is incremented. So
        // on the nth creation it holds n-1, and the dialog appears when that value is even and at
        // least 3: on the 5th, 7th, 9th creation and so on. It stops for good once "Rate Now"
        // stores rated = 1.
        if (openCount % 2 == 0 && openCount >= 3 && rated != 1)
        {
            showRatingDialog();
        }
        // commit() writes synchronously, so the new count is on disk before the rest of onCreate
        // runs.
        openCount++;
        SharedPreferences.Editor editor3 = sp3.edit();
        editor3.putInt("c_ii", openCount);
        editor3.commit();

        //AppLovin Setup
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, configuration -> {
            //AppLovin BannerAd Initialization
            if (ADSharedPref.getInteger(this, "ON_MAXBAN", 0) == 1) {
                String MAX_BANNER = ADSharedPref.getString(this, "MAX_BANNER", "");
                adView = new MaxAdView(MAX_BANNER, MaxAdFormat.BANNER, this);
                adLayout = findViewById(R.id.adLayout);
                adLayout.addView(adView);
                adView.loadAd();
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        //FB NativeAd
        int smallNative = ADSharedPref.getInteger(this, "SMALLON_NATIVE", 0);
        if (smallNative == 1) {
            Native_Ad.FB_Native_Banner(this, findViewById(R.id.native_banner_ad_container), findViewById(R.id.relativve_native_banner), findViewById(R.id.lin_native_baner));
        }

        manager = getSupportFragmentManager();
        //Adding fragment Browser Manager to current activity
        browserManager = (BrowserManager) getSupportFragmentManager().findFragmentByTag("BM");
        if (browserManager == null) {
            browserManager = new BrowserManager();
            manager.beginTransaction().add(browserManager, "BM").commit();
        }
        //Initializing and Setting Navigation view
        navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps each icon's own colors instead of tinting them with the selection
        // state.
        navView.setItemIconTintList(null);

        //Setting Toolbar items to connect
        setUPBrowserToolbarView();
        //Setting video sites List to observe
        setUpVideoSites();

        //Set Systemui
        if (ADSharedPref.getInteger(this, "ACTIONBAR_ON", 0) == 1) {
            View view = findViewById(R.id.frmroot);
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. Cancel does nothing else, so
     * the dialog comes back on the next qualifying launch; only Rate Now stores rated = 1.
     */
    private void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Feedback");
        builder.setCancelable(false);
        View ratingView = LayoutInflater.from(this)
                .inflate(R.layout.rating_dialog, null);
        builder.setPositiveButton("Rate Now", (dialogInterface, i) -> {

            // A fresh All_Downloader is started first, and the store page is started after it, so
            // the store page is shown on top.
            Intent in = new Intent(All_Downloader.this, All_Downloader.class);
            startActivity(in);

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));

            dialogInterface.dismiss();
            rated = 1;
            SharedPreferences sp4 = getSharedPreferences("adsflow", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor4 = sp4.edit();
            editor4.putInt("iiii", rated);
            editor4.commit();

        });

        builder.setNeutralButton("Cancel", (dialogInterface, i) -> {

        });

        builder.setView(ratingView);
        builder.show();
    }

    private void setUPBrowserToolbarView() {
        btn_search_cancel = findViewById(R.id.btn_search_cancel);
        btn_search_cancel.setOnClickListener(this);
        btn_search = findViewById(R.id.btn_search);
        searchTextBar = findViewById(R.id.et_search_bar);
        //Shows the clear button only while the search bar has text
        final TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /*Nothing to do here*/
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming first means whitespace-only text also hides the clear button.
                if (s.toString().trim().length() == 0) {
                    btn_search_cancel.setVisibility(View.GONE);
                } else {
                    btn_search_cancel.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {
            }

        };
        searchTextBar.addTextChangedListener(textWatcher);
        //Search when the keyboard action is pressed
        searchTextBar.setOnEditorActionListener(this);
        //setting on search click
        btn_search.setOnClickListener(this);
        //setting on home click
        findViewById(R.id.btn_home).setOnClickListener(this);
        //setting on play click
        findViewById(R.id.btn_play).setOnClickListener(this);
    }

    private void setUpVideoSites() {
        RecyclerView videoSitesList = findViewById(R.id.rvVideoSitesList);
        videoSitesList.setLayoutManager(new GridLayoutManager(this, 3));
        videoSitesList.setAdapter(new VideoSitesList(this));
    }

    //Setting toolbar items to click actions
    @Override
    public void onClick(View v) {
        // navigationCount is saved after every click, including search and cancel, which leave it
        // unchanged.
        switch (v.getId()) {
            case R.id.btn_search:
                // WebConnect reads the search text itself; the same call serves the keyboard
                // action in onEditorAction.
                new WebConnect(searchTextBar, this).connect();
                break;
            case R.id.btn_home:
                searchTextBar.getText().clear();
                // Home clears the query and closes every browser window, unlike the navigation
                // bar's home item, which only unhides and resumes the current one.
                getBrowserManager().closeAllWindow();
                App_SlashActivity.loadInterstitialAd();
                navigationCount++;
                break;
            case R.id.btn_search_cancel:
                searchTextBar.getText().clear();
                break;
            case R.id.btn_play:
                playClicked();
                // playClicked already calls loadInterstitialAd, so this path makes the call a
                // second time before counting the navigation.
                App_SlashActivity.loadInterstitialAd();
                navigationCount++;
                break;
        }
        SharedPreferences sp = getSharedPreferences("reqflow", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sp.edit();
        editor.putInt("iii", navigationCount);
        editor.commit();
    }

    //Implementing Editor Listener
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //Setting search method
        new WebConnect(searchTextBar, this).connect();
        // Returning true consumes every editor action, whatever its actionId, so the default
        // keyboard handling never runs.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Overlays are checked in order: Downloads or History first, then Settings, and only then
        // the browser itself.
        if (manager.findFragmentByTag("Downloads") != null ||
                manager.findFragmentByTag("History") != null) {
            // The listener is used here without a null check, so one must be registered while
            // Downloads or History is showing.
            VDApp.getInstance().getOnBackPressedListener().onBackpressed();
            browserManager.resumeCurrentWindow();
            // Selecting home acts like a tap, so mOnNavigationItemSelectedListener runs
            // homeClicked, which removes Downloads and History and shows the browser window again.
            navView.setSelectedItemId(R.id.navigation_home);
            // The back interstitial fires only when navigationCount is odd, then it moves on. For
            // example, 3 shows the ad and becomes 4, and the next back at 4 shows nothing.
            if (navigationCount % 2 != 0) {
                App_SlashActivity.loadInterstitialAdBack();
            }
            navigationCount++;
            SharedPreferences sp = getSharedPreferences("reqflow", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("iii", navigationCount);
            editor.commit();
        } else if (manager.findFragmentByTag("Settings") != null) {
            VDApp.getInstance().getOnBackPressedListener().onBackpressed();
            browserManager.resumeCurrentWindow();
            // settingsClicked hid the navigation bar, so this branch shows it again.
            navView.setVisibility(View.VISIBLE);
            if (navigationCount % 2 != 0) {
                App_SlashActivity.loadInterstitialAdBack();
            }
            navigationCount++;
            SharedPreferences sp = getSharedPreferences("reqflow", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("iii", navigationCount);
            editor.commit();
        } else {
            // A registered listener takes over back presses entirely; the activity closes only
            // when none is set.
            if (VDApp.getInstance().getOnBackPressedListener() != null) {

                VDApp.getInstance().getOnBackPressedListener().onBackpressed();

            }
            else {
                super.onBackPressed();
                finish();
                // The interstitial is requested after finish(), and the slide-right animation is
                // the reverse of the one used when opening the player.
                App_SlashActivity.loadInterstitialAdBack();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        }
    }

    //Getting browserManager class
    public BrowserManager getBrowserManager() {
        return browserManager;
    }

    //Registers the listener that handles back presses
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        // The listener lives in the VDApp singleton, not in this activity, so whoever registered
        // it stays in control of back presses until it is replaced.
        VDApp.getInstance().setOnBackPressedListener(onBackPressedListener);
    }

    //Interface to handle OnBackpress
    public interface OnBackPressedListener {
        void onBackpressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; clearing appLinkData afterwards stops
        // the same link from opening another window each time.
        if (appLinkData != null) {
            //Open URL in browser, once
            browserManager.newWindow(appLinkData.toString());
            appLinkData = null;
        }
        // Ad filters are refreshed on every start, not only on the first one.
        browserManager.updateAdFilters();

    }

    //Shows the current browser window again
    public void browserClicked() {
        browserManager.unhideCurrentWindow();
    }

    //Setting clicked action listener on Downloads Click
    private void downloadClicked() {
        // History is removed first, so Downloads and History never sit in main_content together;
        // the tag check stops a second Downloads from being added on repeated taps.
        closeHistory();
        navView.setVisibility(View.VISIBLE);
        if (manager.findFragmentByTag("Downloads") == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            manager.beginTransaction()
                    .add(R.id.main_content, new Downloads(), "Downloads")
                    .commit();
        }
    }

    //Setting clicked action listener on History Click
    private void historyClicked() {
        // Mirrors downloadClicked: Downloads is removed first, and a History fragment is added
        // only if none exists.
        closeDownloads();
        navView.setVisibility(View.VISIBLE);
        if (manager.findFragmentByTag("History") == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            manager.beginTransaction()
                    .add(R.id.main_content, new History(), "History")
                    .commit();
        }
    }

    private void settingsClicked() {
        // Unlike Downloads and History, this branch does not remove the other overlays, and it
        // hides the navigation bar until back restores it.
        if (manager.findFragmentByTag("Settings") == null) {
            browserManager.hideCurrentWindow();
            browserManager.pauseCurrentWindow();
            navView.setVisibility(View.GONE);
            manager.beginTransaction()
                    .add(R.id.main_content, new Settings(), "Settings")
                    .commit();
        }
    }

    //Setting clicked action listener on Play Click
    private void playClicked() {
        // Opens the player screen over this one without finishing it, so back returns here.
        Intent in = new Intent(this, Player_HomingActivity.class);
        startActivity(in);
        App_SlashActivity.loadInterstitialAd();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    //Setting clicked action listener on Home Click
    private void homeClicked() {
        // The window is unhidden and resumed before the overlays are removed, so the browser is
        // already active when they disappear.
        browserManager.unhideCurrentWindow();
        browserManager.resumeCurrentWindow();
        closeDownloads();
        closeHistory();
        navView.setVisibility(View.VISIBLE);
    }

    //Setting Action on closing Download class
    private void closeDownloads() {
        Fragment fragment = manager.findFragmentByTag("Downloads");
        // When no Downloads fragment is attached the method does nothing, so it is safe to call in
        // any state.
        if (fragment != null) {
            manager.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    //Setting Action on closing History class
    private void closeHistory() {
        Fragment fragment = manager.findFragmentByTag("History");
        if (fragment != null) {
            manager.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    //Forwards permission results to the registered callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first so the FragmentActivity can route fragment requests before the stored
        // callback receives the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onRequestPermissionsResultCallback.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
    }

    //Setting Listener on requesting Permissions
    public void setOnRequestPermissionsResultListener(ActivityCompat.OnRequestPermissionsResultCallback onRequestPermissionsResultCallback) {
        // Only one callback is kept; a later registration replaces the earlier one.
        this.onRequestPermissionsResultCallback = onRequestPermissionsResultCallback;
    }


}
