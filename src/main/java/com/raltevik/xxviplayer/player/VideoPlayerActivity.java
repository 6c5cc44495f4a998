/*
 * Plays the video URIs passed in the starting intent in a VideoView, beginning at the given index.
 * Orientation and keep-screen-on are settled before the layout is inflated. The prepared listener
 * applies the app volume each time a video loads. The completion listener advances mPosition and
 * calls play again, so when isSwitchNextVideo is on, playback runs through the list in order.
 */
package com.raltevik.xxviplayer.player;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDApp;

import java.util.ArrayList;

/**
 * The app's own viewer: plays EXTRA_URIS[EXTRA_POSITION], then the next one when
 * isSwitchNextVideo is on.
 */
public class VideoPlayerActivity extends BaseActivity {

    public static final String EXTRA_URIS = "uris";
    public static final String EXTRA_POSITION = "position";

    private ArrayList<String> mUris;
    private int mPosition;
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPortraitMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Sleep mode on lets the screen turn off as usual; off keeps it on while this screen shows.
        if (!isSleepMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.activity_video_player);

        mUris = getIntent().getStringArrayListExtra(EXTRA_URIS);
        // Defaults to 0, the first URI, when the extra is absent.
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mVideoView = findViewById(R.id.videoView);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The app volume is divided by 100 to reach the 0 to 1 range that MediaPlayer
                // takes; for example, 75 gives 0.75 on both channels. This runs on every prepare,
                // so each new video gets it.
                float volume = VDApp.getInstance().getPlayerVolumVideo() / 100f;
                mp.setVolume(volume, volume);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops after the last URI: with five URIs, position 4 plus 1 is not below 5, so
                // nothing more plays.
                if (isSwitchNextVideo && mPosition + 1 < mUris.size()) {
                    mPosition++;
                    play();
                }
            }
        });
        play();
    }

    /**
     * Reads the URI at mPosition, so mPosition must already point at the wanted entry before each
     * call.
     */
    private void play() {
        mVideoView.setVideoURI(Uri.parse(mUris.get(mPosition)));
        mVideoView.start();
    }
}
