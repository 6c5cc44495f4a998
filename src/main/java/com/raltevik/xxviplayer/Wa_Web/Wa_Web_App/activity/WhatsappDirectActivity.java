package com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.allad_class.all_native.Native_Ad;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WhatsappDirectActivity extends AppCompatActivity {


    private TextView tvTitle;
    private ImageView ivBack;
    Button btn_send;
    EditText edt_message;
    EditText edt_phonenumber;
    CountryCodePicker ccp;

    LinearLayout adLayout;

    /**
     * Stays null until the SDK callback runs with the banner flag set to 1.
     */
    MaxAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsdirect);

        // Full-screen is set after setContentView here; window flags, unlike feature requests, may
        // still be changed after content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration )
            {
                // AppLovin SDK is initialized, start loading ads
                if(ADSharedPref.getInteger(WhatsappDirectActivity.this,"ON_MAXBAN",0) ==1) {
                    String maxbanner = ADSharedPref.getString(WhatsappDirectActivity.this,"MAX_BANNER","");
                    adView = new MaxAdView( maxbanner, MaxAdFormat.BANNER, WhatsappDirectActivity.this );



                    adLayout = findViewById( R.id.adLayout );
                    adLayout.addView( adView );

                    // Load the first ad
                    adView.loadAd();

                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        } );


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



        this.tvTitle = findViewById(R.id.title);
        this.ivBack = findViewById(R.id.iv_back);
        this.tvTitle.setText("Whats Direct");
        // The on-screen back icon routes through onBackPressed, so it gets the same interstitial
        // call and exit transition as the system back button.
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.btn_send = findViewById(R.id.btn_send);
        this.edt_message = findViewById(R.id.edt_message);
        this.edt_phonenumber = findViewById(R.id.etphonenumber);
        this.ccp = findViewById(R.id.ccp);
        this.btn_send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openWhatsApp();
            }
        });


    }

    public void openWhatsApp() {
        // Joins the picker's code and the typed digits with a space; for example, code 44 and
        // 7700900123 give "44 7700900123". That string goes into the URI as is, and only the
        // message is URL-encoded.
        String numberWithCountryCode = this.ccp.getSelectedCountryCode() + " " + this.edt_phonenumber.getText().toString();
        try {
            // URLEncoder uses form encoding, so a message of "hi there" becomes text=hi+there.
            // ActivityNotFoundException means no installed app handles the whatsapp scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send/?text=" + URLEncoder.encode(this.edt_message.getText().toString(), "UTF-8") + "&phone=" + numberWithCountryCode)));
        } catch (ActivityNotFoundException e) {
            try {
                // Falls back to the store page for package com.whatsapp; if no store app exists
                // either, the trace is printed and the toast below is still shown.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            }
            Toast.makeText(this, "Please install WhatsApp", Toast.LENGTH_LONG).show();
        } catch (UnsupportedEncodingException e2) {
            // UTF-8 is a charset every Java platform must support, so this branch exists only to
            // satisfy the checked exception of URLEncoder.encode.
            Toast.makeText(this, "Error while encoding your text message", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Despite its name, the argument is looked up as a package name. Returns true when the package
     * manager finds it and false on NameNotFoundException.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        try {
            getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // After the superclass handles back, the interstitial helper runs, and the slide-right
        // pair reverses the slide-left entry used when the hub opened this screen.
        super.onBackPressed();
        finish();
        App_SlashActivity.loadInterstitialAdBack();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

}
