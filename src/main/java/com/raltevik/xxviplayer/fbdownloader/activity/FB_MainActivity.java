/*
 * Inflates activity_main through data binding, sets its root as the content and places a
 * URLDownloadFragment in fbContainer. The fragment is added only on a fresh start, because after
 * recreation the fragment manager restores the one already there, and adding again would stack a
 * second copy.
 */
package com.raltevik.xxviplayer.fbdownloader.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.databinding.ActivityMainBinding;
import com.raltevik.xxviplayer.fbdownloader.fragment.URLDownloadFragment;

public class FB_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fbContainer, new URLDownloadFragment())
                    .commit();
        }
    }
}
