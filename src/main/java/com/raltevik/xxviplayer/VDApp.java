/*
 * Application singleton that, on creation, copies saved player settings from the default shared
 * preferences into static fields of BaseActivity, prepares the intent for the DownloadManager
 * service, and starts the mobile ads SDK and the app-open ad manager. Activities and fragments
 * reach it through getInstance or their application context to share the image helper, the
 * back-press listener and an in-memory favorites map keyed by id. The favorites map lives only as
 * long as the process, while the player volume is saved to preferences.
 */
package com.raltevik.xxviplayer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.raltevik.xxviplayer.allad_class.AppOpenManager;
import com.raltevik.xxviplayer.download_feature.DownloadManager;
import com.raltevik.xxviplayer.player.BaseActivity;
import com.raltevik.xxviplayer.player.model.Constant;
import com.raltevik.xxviplayer.player.model.Track;
import com.raltevik.xxviplayer.player.utils.MyImageUtil;
import com.raltevik.xxviplayer.player.utils.MyUtils;

import java.util.concurrent.ConcurrentHashMap;

public class VDApp extends Application {

    /**
     * Set first in onCreate, so getInstance returns null only before the application has been
     * created.
     */
    private static VDApp instance;
    public static AppOpenManager appOpenAdHelper;
    private Intent downloadService;
    private All_Downloader.OnBackPressedListener onBackPressedListener;
    private MyImageUtil mMyImageUtil;
    private ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<>();
    /**
     * Runs before any activity starts, so the static BaseActivity flags are filled in when the
     * first screen reads them.
     */
    @Override

    public void onCreate() {
        super.onCreate();
        instance = this;
        mMyImageUtil = new MyImageUtil(this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        BaseActivity.isBuiltInVideoViewer = sp.getBoolean("main_video_viewer", true);
        BaseActivity.isSwitchNextVideo = sp.getBoolean("switch_to_next_video", true);
        BaseActivity.isPortraitMode = sp.getBoolean("portrait_mode_off", false);
        BaseActivity.isSleepMode = sp.getBoolean("sleep_mode_off", false);
        BaseActivity.sSortOrder = MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_ORDERS, 0);
        // The layout preference is stored as a string; a value that is not an integer makes
        // Integer.valueOf throw and stops startup.
        BaseActivity.sLayout = Integer.valueOf(sp.getString("layout", "0"));
        // Only builds the intent; callers start or stop the service with it.
        downloadService = new Intent(getApplicationContext(), DownloadManager.class);



        MobileAds.initialize(this);
        appOpenAdHelper = new AppOpenManager(this);
    }


    public Intent getDownloadService() {
        return downloadService;
    }


    public static VDApp getInstance() {
        return instance;
    }

    public All_Downloader.OnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public void setOnBackPressedListener(All_Downloader.OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes from secondary dex files can load on
        // platform versions without native multidex.
        MultiDex.install(this);
    }


    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    public ConcurrentHashMap<String, String> getFavoriteMap() {
        return mFavoriteMap;
    }

    public void addToFavoriteMap(Track track) {
        // putIfAbsent keeps the first stored type when the same id is added again.
        mFavoriteMap.putIfAbsent(track.getId(), track.getType());
    }

    public void removeFromFavoriteMap(Track track) {
        mFavoriteMap.remove(track.getId());
    }

    public void removeFromFavoriteMap(String id) {
        mFavoriteMap.remove("" + id);
    }

    public boolean isFavorite(Track track) {
        return mFavoriteMap.containsKey(track.getId());
    }

    public boolean isFavoriteChannel(String videoId) {
        return mFavoriteMap.containsKey(videoId);
    }

    public void clearFavoriteMap() {
        mFavoriteMap.clear();
    }

    public void addToFavoriteMap(String videoId, String videoName) {
        mFavoriteMap.putIfAbsent(videoId, videoName);
    }

    public int getPlayerVolumVideo() {
        // Defaults to 100 when nothing has been saved yet.
        return getPref(this).getInt("player_volum_video", 100);
    }

    private SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setPlayerVolumVideo(int num) {
        // commit writes synchronously, so the new value is stored when this returns.
        getPref(this).edit().putInt("player_volum_video", num).commit();
    }


}
