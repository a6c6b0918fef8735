/*
 * Supplies MainFragment's tab pages to its ViewPager. It reads the owner's fragments list on every
 * call, so page count and items come from the same list.
 */
package com.zq.fangzhihu.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainFragment mainFragment;

    MainPagerAdapter(MainFragment mainFragment, FragmentManager fm) {
        super(fm);
        this.mainFragment = mainFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mainFragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return mainFragment.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed by index. Any position past 2 gets an empty title, for example if a
        // fourth page were added to the list.
        if (position == 0) {
            return "使用说明";
        } else if (position == 1) {
            return "积分说明";
        } else if (position == 2) {
            return "关于";
        }
        return "";
    }
}
