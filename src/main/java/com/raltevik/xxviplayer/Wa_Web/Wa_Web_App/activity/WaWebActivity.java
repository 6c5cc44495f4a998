/*
 * Builds a full-screen hub of six image tiles, each opening a separate tool screen, and sizes
 * every tile from the screen width. While the screen is being created, it asks for storage write
 * access if that is missing and starts the AppLovin SDK. It adds a banner and native ad slots only
 * when the stored ad flags equal 1. Each tile click starts its target activity, calls
 * App_SlashActivity.loadInterstitialAd and then applies a slide-left transition, while back
 * navigation uses the mirrored slide-right pair. A denied storage request closes the screen.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.Wa_MainActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.stylishfonts.StylishFontsActivity;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

public class WaWebActivity extends AppCompatActivity {
    LinearLayout adLayout;

    /**
     * Assigned only inside the SDK initialization callback and only when the banner flag is on, so
     * it stays null until then, or permanently when the flag is off.
     */
    MaxAdView adView;

    ProgressDialog progressDialog;
    ImageView imgwhatsscan, imgstatussaver, imgdirectchat, imgstylishfont, imgqrgenerator, imgqrscanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window rejects feature requests once its
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_waweb);

        // Reads the current display size in pixels; only the width is used, to derive the tile
        // height further down.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // Permission requests are asynchronous, so the rest of onCreate keeps running and the
        // answer arrives later in onRequestPermissionsResult.
        check();

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The banner work runs in this callback rather than inline, so the banner can only appear
        // once the SDK reports that initialization has finished.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration )
            {
                // AppLovin SDK is initialized, start loading ads
                if(ADSharedPref.getInteger(WaWebActivity.this,"ON_MAXBAN",0) ==1) {
                    // Only a stored ON_MAXBAN of exactly 1 enables the banner; the default 0 or
                    // any other value leaves adLayout untouched. The ad unit id comes from
                    // MAX_BANNER, defaulting to an empty string.
                    String maxbanner = ADSharedPref.getString(WaWebActivity.this,"MAX_BANNER","");
                    adView = new MaxAdView( maxbanner, MaxAdFormat.BANNER, WaWebActivity.this );



                    adLayout = findViewById( R.id.adLayout );
                    adLayout.addView( adView );

                    // Load the first ad
                    adView.loadAd();

                    // The container is made visible only after the banner has been attached and
                    // its first load requested.
                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        } );


        // Each native slot has its own flag, so both, one or neither may be filled, and only the
        // value 1 turns a slot on.
        int ONBIGNATIVES= ADSharedPref.getInteger(this, "BIGON_NATIVE", 0);
        int ONSMALLNATIVES= ADSharedPref.getInteger(this, "SMALLON_NATIVE", 0);

        if (ONBIGNATIVES==1) {
            // BIG NATIVE
            Native_Ad.FB_Native(this, findViewById(R.id.native_ad_container), findViewById(R.id.relativve_native1),
                    findViewById(R.id.lin_native1));
        }
        if (ONSMALLNATIVES==1) {
            // SMALL NATIVE
            Native_Ad.FB_Native_Banner(this,findViewById(R.id.native_banner_ad_container), findViewById(R.id.relativve_native_banner),
                    findViewById(R.id.lin_native_baner));
        }


        // Whatsapp Web
        imgwhatsscan = findViewById(R.id.img_whatsscan);
        // Status Saver
        imgstatussaver = findViewById(R.id.img_statussaver);

        // Direct Chat
        imgdirectchat = findViewById(R.id.img_directchat);

        // Stylish Font
        imgstylishfont = findViewById(R.id.img_stylishfont);

        // QR Generator
        imgqrgenerator = findViewById(R.id.img_qrgenerator);

        // QR Scanner
        imgqrscanner = findViewById(R.id.img_qrscanner);


        // Set Height of all Image View
        int height = ((width / 2) - 80);

        // Every tile gets height = width / 2 - 80 pixels using integer division; on a 1080 px wide
        // screen that is 540 - 80 = 460 px.
        ViewGroup.LayoutParams params = imgwhatsscan.getLayoutParams();
        ViewGroup.LayoutParams params1 = imgstatussaver.getLayoutParams();
        ViewGroup.LayoutParams params2 = imgdirectchat.getLayoutParams();

        ViewGroup.LayoutParams params3 = imgstylishfont.getLayoutParams();
        ViewGroup.LayoutParams params4 = imgqrgenerator.getLayoutParams();
        ViewGroup.LayoutParams params5 = imgqrscanner.getLayoutParams();

        params.height = height;
        params1.height = height;
        params2.height = height;

        params3.height = height;
        params4.height = height;
        params5.height = height;

        // Setting the height field alone does not re-measure a view; requestLayout makes each tile
        // pick up its new height.
        imgwhatsscan.requestLayout();
        imgstatussaver.requestLayout();
        imgdirectchat.requestLayout();

        imgstylishfont.requestLayout();
        imgqrgenerator.requestLayout();
        imgqrscanner.requestLayout();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Stickers...");
        progressDialog.setCancelable(false);


        // Every tile listener follows the same order: start the target screen, call the
        // interstitial helper, then override the transition. overridePendingTransition must follow
        // startActivity so that it applies to that launch.
        imgstylishfont.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                startActivity(new Intent(WaWebActivity.this, StylishFontsActivity.class));
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        imgqrgenerator.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                startActivity(new Intent(WaWebActivity.this, GenrateQRActivity.class));
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        imgqrscanner.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                startActivity(new Intent(WaWebActivity.this, QRScannerActivity.class));
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        imgdirectchat.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                startActivity(new Intent(WaWebActivity.this, WhatsappDirectActivity.class));
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        imgwhatsscan.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                startActivity(new Intent(WaWebActivity.this, WhatzappwebActivity.class));
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        imgstatussaver.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // The status saver tile opens Wa_MainActivity from another package, using the same
                // interstitial and transition steps as the other tiles.
                Intent i = new Intent(WaWebActivity.this, Wa_MainActivity.class);
                startActivity(i);
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


    }

    public void onResume() {
        super.onResume();



    }




    /**
     * Requests storage write access only when it is not already granted; when it is granted, no
     * dialog appears and no result callback follows.
     */
    public void check() {
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }


    }


    private void requestStoragePermission() {
        // Both branches send the same request with code 0, which onRequestPermissionsResult
        // handles. When the system says a rationale should be shown, a toast explaining the need
        // is also displayed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            Toast.makeText(this, "Permission needed to save status images and videos", Toast.LENGTH_SHORT).show();
        } else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Success requires exactly one result equal to PERMISSION_GRANTED; an empty array,
                // as returned when the request is interrupted, counts as a denial.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this, "Storage permission required\nto save status images & videos", Toast.LENGTH_SHORT).show();
                // Without the permission, the hub closes itself instead of staying open.
                finish();
                return;
            }
            default:
                // Request codes other than 0 are passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // After the superclass handles back, the interstitial helper runs, and the slide-right
        // pair reverses the slide-left entry used when tiles open screens.
        super.onBackPressed();
        finish();
        App_SlashActivity.loadInterstitialAdBack();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
