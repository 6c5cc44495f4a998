/*
 * Plays the path given in the PathVideo extra in a VideoView that fills the activity, with
 * standard media controls. Playback starts as soon as the activity is created.
 */
package com.raltevik.xxviplayer.fbdownloader.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class FB_VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("PathVideo"));
        videoView.start();
    }
}
