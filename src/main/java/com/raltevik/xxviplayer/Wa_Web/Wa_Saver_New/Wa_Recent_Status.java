/*
 * Builds two pages from the status folders when created and puts them under tabs. Page 0 is a
 * BaseFragment holding the non-video files, and page 1 is a VideoFragment holding the .mp4 files.
 * Both lists are scanned once here, so newer statuses appear only when the activity is created
 * again.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.iUtils;

/**
 * Recent statuses from API 30 on: an images tab and a videos tab over the chat apps' status
 * folders.
 */
public class Wa_Recent_Status extends AppCompatActivity {
    ViewPager pager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_wa);
        ((TextView) findViewById(R.id.title)).setText(R.string.status_recent);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The fragments are made up front and kept in an array, so getItem returns the same
        // instance each time the pager asks for it.
        final Fragment[] pages = {new BaseFragment(iUtils.getStatuses(false)),
                new VideoFragment(this, iUtils.getStatuses(true))};
        pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state, and the other page stays started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Every position other than 0 is titled as videos, which fits the two pages.
                return getString(position == 0 ? R.string.status_images : R.string.status_videos);
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        // The tab count and titles are taken from the adapter's getCount and getPageTitle.
        tabLayout.setupWithViewPager(pager);
    }
}
