/*
 * Gates entry to All_SelectActivity on read access to external storage. The start button calls
 * isStoragePermissionGranted with request code 1; if access is already held it moves on at once,
 * otherwise the system prompt opens and onRequestPermissionsResult continues the flow on a grant
 * by making an app-named folder and opening the same screen. Around that it shows the shared
 * optional ads, plus two blinking image links to QUREKA_LINK. Back either asks before sending the
 * user to the home screen or returns to All_GoAhed, depending on OTHERACTIVITY_ON.
 */
package com.raltevik.xxviplayer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;

import java.io.File;

public class All_PermissionActivity extends AppCompatActivity {


    public Intent intent;
    ImageView qurecaone;
    ImageView qurecatwo;
    Button linstart;
    LinearLayout qureka_on;

    LinearLayout adLayout;
    MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);

        qureka_on= findViewById(R.id.qureka_on);
        // Only a stored 1 reveals qureka_on; the link images are still found, animated and made
        // clickable below whatever this flag is.
        int qureka = ADSharedPref.getInteger(this,"QUREKA_ON",0);
        if (qureka==1){

            qureka_on.setVisibility(View.VISIBLE);
        }

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Runs after the SDK reports initialization, so the MAX_BANNER banner appears only
                // then and only when ON_MAXBAN is 1.
                int maxbn = ADSharedPref.getInteger(All_PermissionActivity.this, "ON_MAXBAN", 0);

                if (maxbn==1){
                    // AppLovin SDK is initialized, start loading ads
                    String mxbn=ADSharedPref.getString(All_PermissionActivity.this,"MAX_BANNER","");
                    adView = new MaxAdView(mxbn, MaxAdFormat.BANNER, All_PermissionActivity.this);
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
            Native_Ad.FB_Native(All_PermissionActivity.this, findViewById(R.id.native_ad_container),
                    findViewById(R.id.relativve_native1),findViewById(R.id.lin_native1));
        }
        if (smalln==1){
            Native_Ad.FB_Native_Banner(All_PermissionActivity.this, findViewById(R.id.native_banner_ad_container),
                    findViewById(R.id.relativve_native_banner),findViewById(R.id.lin_native_baner));
        }


        qurecaone = findViewById(R.id.qurecaone);
        qurecatwo = findViewById(R.id.qurecatwo);


        linstart = findViewById(R.id.linstart);

        linstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 1 is the value onRequestPermissionsResult looks for; when this
                // returns false nothing more happens here and the navigation waits for the
                // prompt's answer.
                if (isStoragePermissionGranted(1)) {
                    Intent all_SelectActivity = new Intent(All_PermissionActivity.this, All_SelectActivity.class);
                    startActivity(all_SelectActivity);
                    App_SlashActivity.loadInterstitialAd();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }

            }
        });

        // One blink Animation object is started on both images, so they share the same animation
        // instance.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        qurecaone.startAnimation(animation);
        qurecatwo.startAnimation(animation);

        qurecaone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String link=ADSharedPref.getString(All_PermissionActivity.this,"QUREKA_LINK","");
                // The QUREKA_LINK value is read fresh on every tap, so a stored change takes
                // effect without recreating the screen.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(i);
            }
        });

        qurecatwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String link=ADSharedPref.getString(All_PermissionActivity.this,"QUREKA_LINK","");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(i);
            }
        });

        int actn = ADSharedPref.getInteger(this, "ACTIONBAR_ON", 0);
        if (actn==1) {
            View decorView = findViewById(R.id.frmroot);
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    /**
     * Returns true when access is already held. Otherwise it opens the system prompt with
     * requestCode and returns false, leaving the outcome to onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted(int requestCode) {
        // Below API 23 storage access is granted at install time, so no runtime check or prompt is
        // made.
        if (Build.VERSION.SDK_INT < 23) {
            Log.v("TAG", "Permission is granted");
            return true;
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which matches the single permission requested; an
        // empty array, as on an interrupted request, or a denial falls through and nothing
        // happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The folder sits directly under the external storage root and is named from the
            // app_name string; mkdir creates only this last level.
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name));
            if (!f.exists()) {
                f.mkdir();
            }
            // Example: a grant for code 1 creates the folder and opens All_SelectActivity with the
            // forward interstitial; a grant for any other code still creates the folder but only
            // shows a toast.
            if (requestCode == 1) {
                startActivity(new Intent(this, All_SelectActivity.class));
                App_SlashActivity.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                Toast.makeText(this, "Please allow storage permission", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onBackPressed() {
        // OTHERACTIVITY_ON chooses the back behaviour: 1 shows an exit dialog, 0 returns to
        // All_GoAhed, and any other stored value makes back do nothing.
        int backscreen = ADSharedPref.getInteger(this,"OTHERACTIVITY_ON",0);
        if (backscreen==1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Exit");
            alert.setMessage("Are you sure, You want to exit ?");
            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK launches the home screen through a MAIN/HOME intent without finishing
                    // this activity, so it stays in the back stack; Cancel's empty handler just
                    // lets the dialog close.
                    Intent homeIntent = new Intent();
                    homeIntent.setAction(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(homeIntent);
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.show();
        }
        else if(backscreen==0){
            // Opens a fresh All_GoAhed, finishes this one and calls the back-navigation
            // interstitial with the right-slide animation.
            Intent goAheadScreen = new Intent(All_PermissionActivity.this, All_GoAhed.class);
            startActivity(goAheadScreen);
            finish();
            super.onBackPressed();
            App_SlashActivity.loadInterstitialAdBack();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }
}
