/*
 * Runs the splash screen: it starts the AdMob and Audience Network SDKs, requests a remote ad
 * configuration through Retrofit, copies its fields into shared preferences for the other screens,
 * and after a 4700 ms delay loads an AdMob app-open ad before moving on. A network failure, a
 * non-successful response or a parsing exception sets the SHOW preference to false and still calls
 * splashstarting, so settings stored by an earlier run stay in use. The next screen is chosen from
 * OTHERACTIVITY_ON when the app-open ad is dismissed, fails to show or fails to load. The static
 * Int_All helper created here is what other activities reach through loadInterstitialAd and
 * loadInterstitialAdBack.
 */
package com.raltevik.xxviplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.AdsApiClient;
import com.raltevik.xxviplayer.allad_class.AdsApiInterface;
import com.raltevik.xxviplayer.allad_class.AudienceNetworkInitializeHelper;
import com.raltevik.xxviplayer.allad_class.Int_All;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App_SlashActivity extends AppCompatActivity {

    ImageView loger;
    /**
     * App-open ad unit id, read from AD_OPEN when the delayed task runs; empty if no configuration
     * was ever stored.
     */
    String data;
    /**
     * Kept in a field so the catch block in splashstarting can pass the same callback to its
     * second load attempt.
     */
    AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static so other activities can trigger interstitial loads without a reference to this
     * activity; assigned in onCreate.
     */
    private static Int_All admobAds;
    String adInter;
    String adInterscnd;

    /**
     * Last values parsed from the configuration response; each is also written to preferences,
     * which is where the other screens read them.
     */
    public static int on_actionbar, on_qureka, on_allint, on_maxban, isback, click, bigon_native, smallon_native, update_on, banner_large;
    public static int on_otheractivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slashapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The completion listener is empty, so nothing waits for AdMob initialization before the
        // ad request made later.
        MobileAds.initialize(App_SlashActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(App_SlashActivity.this);
        AudienceNetworkInitializeHelper.initialize(App_SlashActivity.this);
        // The request is enqueued and Retrofit delivers its callbacks on the main thread, so
        // admobAds is assigned on the next line before any callback can run.
        getId();
        admobAds = new Int_All(App_SlashActivity.this);

        loger = findViewById(R.id.loger);
        Animation move_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.expand_in);
        loger.startAnimation(move_anim);

        // The fetch started above has not finished yet, so this reads the value saved by a
        // previous launch, or 0 on the first one; this local variable hides the static field of
        // the same name.
        int on_actionbar = ADSharedPref.getInteger(App_SlashActivity.this, "ACTIONBAR_ON", 0);
        if (on_actionbar == 1) {
            View decorView = findViewById(R.id.frmroot);
            int uiOp = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOp);
        }
    }

    /**
     * Delegates to the shared Int_All instance, which exists only after this activity's onCreate
     * has run.
     */
    public static void loadInterstitialAd() {
        admobAds.loadInterstitialAd();
    }

    public static void loadInterstitialAdBack() {
        admobAds.loadInterstitialAdBack();
    }

    public void getId() {

        // Enqueued rather than executed, so onResponse or onFailure runs later while onCreate
        // continues.
        AdsApiInterface api = AdsApiClient.getClient().create(AdsApiInterface.class);
        Call<Object> call = api.getId();
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                final int statusCode = response.code();

                // Any status outside 200 to 299 skips parsing and leaves earlier stored settings
                // in place.
                if (!response.isSuccessful()) {
                    ADSharedPref.setBoolean(App_SlashActivity.this, "SHOW", false);
                    splashstarting();
                } else {
                    if (statusCode == 200) {
                        try {
                            // The body is typed as Object, so Gson turns it back into a JSON
                            // string that JSONObject can read field by field.
                            String s = new Gson().toJson(response.body());
                            JSONObject jsonObject = new JSONObject(s);


                            // getInt and getString throw JSONException when a key is missing or
                            // cannot be converted, which jumps to the catch below; since every
                            // read comes before the first preference write, one bad field means
                            // nothing from this response is saved, though static fields read
                            // before it keep their new values.
                            on_otheractivity = jsonObject.getInt("on_otheractivity");
                            on_actionbar = jsonObject.getInt("on_actionbar");
                            on_qureka = jsonObject.getInt("on_qureka");
                            String qureka_link = jsonObject.getString("qureka_link");
                            on_allint = jsonObject.getInt("on_allint");
                            click = jsonObject.getInt("click");
                            isback = jsonObject.getInt("back");
                            on_maxban = jsonObject.getInt("on_maxban");
                            adInter = jsonObject.getString("ad_inter");
                            adInterscnd = jsonObject.getString("ad_interscnd");

                            update_on = jsonObject.getInt("update_on");
                            String update_link = jsonObject.getString("update_link");
                            String appopen = jsonObject.getString("appopen");
                            bigon_native = jsonObject.getInt("bigon_native");
                            smallon_native = jsonObject.getInt("smallon_native");
                            String ad_native = jsonObject.getString("ad_native");
                            String ad_natban = jsonObject.getString("ad_natban");
                            String ad_banner = jsonObject.getString("ad_banner");
                            banner_large = jsonObject.getInt("banner_large");
                            String maxban = jsonObject.getString("maxban");
                            String maxint = jsonObject.getString("maxint");
                            String maxnativ = jsonObject.getString("maxnat");
                            String ad_natban_fb = jsonObject.getString("fb_natban");
                            String ad_inter_fb = jsonObject.getString("fb_int");
                            String ad_native_fb = jsonObject.getString("fb_nat");

                            // Preference keys do not always match the JSON names, e.g. back is
                            // stored as AD_BACK and on_qureka as QUREKA_ON; readers elsewhere use
                            // the preference keys.
                            ADSharedPref.setInteger(App_SlashActivity.this, "BANNER_LARGE", banner_large);
                            ADSharedPref.setString(App_SlashActivity.this, "UPDATE_LINK", update_link);
                            ADSharedPref.setInteger(App_SlashActivity.this, "UPDATE_ON", update_on);
                            ADSharedPref.setInteger(App_SlashActivity.this, "ON_MAXBAN", on_maxban);
                            ADSharedPref.setInteger(App_SlashActivity.this, "ON_ALLINT", on_allint);
                            // SHOW becomes true only on this path, after every field was read
                            // successfully.
                            ADSharedPref.setBoolean(App_SlashActivity.this, "SHOW", true);
                            ADSharedPref.setInteger(App_SlashActivity.this, "AD_BACK", isback);
                            ADSharedPref.setInteger(App_SlashActivity.this, "CLICK", click);
                            ADSharedPref.setString(App_SlashActivity.this, "AD_INTER", adInter);
                            ADSharedPref.setString(App_SlashActivity.this, "AD_INTERSCND", adInterscnd);
                            ADSharedPref.setString(App_SlashActivity.this, "AD_OPEN", appopen);
                            ADSharedPref.setString(App_SlashActivity.this, "AD_BANNER", ad_banner);

                            ADSharedPref.setInteger(App_SlashActivity.this, "BIGON_NATIVE", bigon_native);
                            ADSharedPref.setInteger(App_SlashActivity.this, "SMALLON_NATIVE", smallon_native);
                            ADSharedPref.setString(App_SlashActivity.this, "AD_NATIVE", ad_native);
                            ADSharedPref.setString(App_SlashActivity.this, "AD_NATBAN", ad_natban);
                            ADSharedPref.setString(App_SlashActivity.this, "MAX_BANNER", maxban);
                            ADSharedPref.setString(App_SlashActivity.this, "MAX_INTER", maxint);
                            ADSharedPref.setString(App_SlashActivity.this, "MAX_NATIVE", maxnativ);
                            ADSharedPref.setString(App_SlashActivity.this, "FB_NATBAN", ad_natban_fb);
                            ADSharedPref.setString(App_SlashActivity.this, "FB_INT", ad_inter_fb);
                            ADSharedPref.setString(App_SlashActivity.this, "FB_NAT", ad_native_fb);
                            ADSharedPref.setInteger(App_SlashActivity.this, "QUREKA_ON", on_qureka);
                            ADSharedPref.setString(App_SlashActivity.this, "QUREKA_LINK", qureka_link);
                            ADSharedPref.setInteger(App_SlashActivity.this, "ACTIONBAR_ON", on_actionbar);
                            ADSharedPref.setInteger(App_SlashActivity.this, "OTHERACTIVITY_ON", on_otheractivity);

                            // Called after all writes, so the delayed task reads the freshly
                            // stored AD_OPEN and OTHERACTIVITY_ON.
                            splashstarting();
                        } catch (Exception e) {
                            ADSharedPref.setBoolean(App_SlashActivity.this, "SHOW", false);
                            splashstarting();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ADSharedPref.setBoolean(App_SlashActivity.this, "SHOW", false);
                splashstarting();
            }
        });
    }


    public void splashstarting() {

        // The no-argument Handler uses the calling thread's looper, here the main thread, so the
        // ad load and navigation run on the UI thread 4700 ms after the configuration step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    data = ADSharedPref.getString(App_SlashActivity.this, "AD_OPEN", "");
                    // Navigation happens only inside these callbacks, so the splash stays visible
                    // until the ad closes or its load fails.
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                            // Called when an app open ad has loaded.
                            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.


                                    int on_otheractivity = ADSharedPref.getInteger(App_SlashActivity.this, "OTHERACTIVITY_ON", 0);
                                    // 1 leads to All_PermissionActivity and 0 to
                                    // App_LaunchActivity; a missing key reads as 0, and any other
                                    // stored value starts no screen.
                                    if (on_otheractivity == 1) {
                                        startActivity(new Intent(App_SlashActivity.this, All_PermissionActivity.class));
                                    } else if (on_otheractivity == 0) {
                                        startActivity(new Intent(App_SlashActivity.this, App_LaunchActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Called when fullscreen content failed to show.


                                    int on_otheractivity = ADSharedPref.getInteger(App_SlashActivity.this, "OTHERACTIVITY_ON", 0);
                                    if (on_otheractivity == 1) {
                                        startActivity(new Intent(App_SlashActivity.this, All_PermissionActivity.class));
                                    } else if (on_otheractivity == 0) {
                                        startActivity(new Intent(App_SlashActivity.this, App_LaunchActivity.class));
                                    }
                                }
                            });
                            // Shown as soon as it loads; the next screen opens only after the user
                            // dismisses the ad or it fails to show.
                            appOpenAd.show(App_SlashActivity.this);
                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {


                            int on_otheractivity = ADSharedPref.getInteger(App_SlashActivity.this, "OTHERACTIVITY_ON", 0);
                            // Same choice of screen as above, but this path also requests an
                            // interstitial right after starting the next screen.
                            if (on_otheractivity == 1) {
                                startActivity(new Intent(App_SlashActivity.this, All_PermissionActivity.class));
                                loadInterstitialAd();
                            } else if (on_otheractivity == 0) {
                                startActivity(new Intent(App_SlashActivity.this, App_LaunchActivity.class));
                                loadInterstitialAd();
                            }

                        }
                    };

                    AdRequest request = new AdRequest.Builder().build();
                    // Results arrive in loadCallback; the request carries the portrait app-open
                    // orientation constant.
                    AppOpenAd.load(App_SlashActivity.this, data, request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

                } catch (Exception e) {

                    // The exception message is shown as a toast, then the load is tried once more
                    // with the same unit id and callback.
                    Toast.makeText(App_SlashActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(App_SlashActivity.this, data, request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);



                }
            }
        }, 4700);

    }

}
