/*
 * Supplies fresh fragments to a state pager. Each getItem scans the status folders again, so a
 * page that is dropped and rebuilt shows the current files.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_Old;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.BaseFragment;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.iUtils;

/**
 * Pages of Story_MainActivity: 0 shows the status images, 1 the status videos.
 */
public class StorySaverTabPager extends FragmentStatePagerAdapter {
    /**
     * Number of pages reported to the pager; every position other than 1 gets the non-video list.
     */
    int tabCount;

    public StorySaverTabPager(FragmentManager fm, int tabCount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return new BaseFragment(iUtils.getStatuses(position == 1));
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
