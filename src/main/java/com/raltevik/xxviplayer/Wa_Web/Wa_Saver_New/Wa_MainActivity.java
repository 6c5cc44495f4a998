/*
 * Acts as the entry screen for the status feature, offering recent and saved statuses plus ads.
 * onCreate sets a fullscreen layout and starts the AppLovin SDK with MAX mediation. Once the SDK
 * is ready, it adds a banner if the ON_MAXBAN preference is 1. Native ads and immersive mode are
 * likewise switched on by integer preferences. Each card opens its screen with an interstitial ad
 * and a slide animation, and leaving the screen requests a separate back interstitial.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_Old.Story_MainActivity;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

public class Wa_MainActivity extends AppCompatActivity {
    CardView card_recent_status,card_saved_status;
    RelativeLayout rel_back;


    MaxAdView adView;
    LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_saver_main);

        // Hides the status bar for this window. The deeper immersive flags are applied only at the
        // end of onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The mediation provider is set before initializeSdk, so initialisation starts with it in
        // place.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // Runs only after SDK initialisation completes. The banner is built only when
                // ON_MAXBAN equals 1 (0 when unset), and its unit ID comes from the MAX_BANNER
                // preference.
                if (ADSharedPref.getInteger(Wa_MainActivity.this, "ON_MAXBAN", 0) == 1 ) {
                    String BANNER_ID = ADSharedPref.getString(Wa_MainActivity.this, "MAX_BANNER", "");

                    adView = new MaxAdView(BANNER_ID, MaxAdFormat.BANNER, Wa_MainActivity.this);
                    // adLayout is looked up only inside this branch, so it stays null whenever the
                    // banner is not enabled.
                    adLayout = findViewById(R.id.adLayout);
                    adLayout.addView(adView);
                    adView.loadAd();
                    adLayout.setVisibility(View.VISIBLE);

                }

            }
        });


        //==========All-Native-Ads============/
        int BIGON_NATIVE = ADSharedPref.getInteger(this, "BIGON_NATIVE", 0);
        // Both native flags default to 0 and are checked independently, so neither, one or both
        // native ads may appear.
        int SMALLON_NATIVE = ADSharedPref.getInteger(this, "SMALLON_NATIVE", 0);
        if(BIGON_NATIVE ==  1)
        {
            Native_Ad.FB_Native(Wa_MainActivity.this, findViewById(R.id.native_ad_container), findViewById(R.id.relativve_native1), findViewById(R.id.lin_native1));

        }
        if(SMALLON_NATIVE == 1)
        {
            Native_Ad.FB_Native_Banner(Wa_MainActivity.this, findViewById(R.id.native_banner_ad_container), findViewById(R.id.relativve_native_banner), findViewById(R.id.lin_native_baner));

        }
        //==========All-Native-Ads============/

        card_recent_status=findViewById(R.id.card_recent_status);
        card_saved_status=findViewById(R.id.card_saved_status);
        rel_back=findViewById(R.id.rel_back);


        card_recent_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 30 and above opens Wa_Recent_Status, and older versions open
                // Story_MainActivity. Both branches then request an interstitial and slide in from
                // the left.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startActivity(new Intent(getApplicationContext(), Wa_Recent_Status.class));
                    App_SlashActivity.loadInterstitialAd();
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                } else
                {
                    startActivity(new Intent(getApplicationContext(), Story_MainActivity.class));
                    App_SlashActivity.loadInterstitialAd();
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                }
            }
        });

        card_saved_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved list opens on every API level, followed by the same interstitial
                // request and animation.
                startActivity(new Intent(getApplicationContext(), SavedStatusActivity.class));
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen back control through onBackPressed, so it gets the same ad
                // and exit animation as the system back key.
                onBackPressed();
            }
        });


        // When ACTIONBAR_ON is 1, it hides the navigation bar as well, in sticky immersive mode on
        // the frmroot view.
        if(ADSharedPref.getInteger(Wa_MainActivity.this,"ACTIONBAR_ON",0) == 1) {
            View root = findViewById(R.id.frmroot);
            root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }
    @Override
    public void onBackPressed() {
        // After the default back handling and finish, it requests the back interstitial and plays
        // a right-hand slide that mirrors the left-hand slide used when opening screens.
        super.onBackPressed();
        finish();
        App_SlashActivity.loadInterstitialAdBack();
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }
}
