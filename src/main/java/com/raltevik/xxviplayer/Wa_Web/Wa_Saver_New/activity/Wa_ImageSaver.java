/*
 * Reads a URI string from the launching intent and lets Glide load it into the single image view.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.raltevik.xxviplayer.R;

/**
 * Shows the image whose URI comes in the "image" extra.
 */
public class Wa_ImageSaver extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_image_saver);
        ImageView imageView = findViewById(R.id.img_status);
        // A missing "image" extra passes null to Uri.parse, which throws, so callers must always
        // set it.
        Glide.with(this).load(Uri.parse(getIntent().getStringExtra("image"))).into(imageView);
    }
}
