/*
 * Takes the URI string from the intent, hands it to the VideoView and starts playback at once,
 * with no controller attached.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevik.xxviplayer.R;

/**
 * Plays the video whose URI comes in the "video" extra.
 */
public class Wa_VideoShow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_video_show);
        VideoView videoView = findViewById(R.id.video_status);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
        // start may come before preparation ends; VideoView begins playing once the source is
        // ready.
        videoView.start();
    }
}
