package com.zq.fangzhihu.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.u;

class MainPagerAdapter extends u {
    final MainFragment mainFragment;

    MainPagerAdapter(MainFragment mainFragment, p fm) {
        super(fm);
        this.mainFragment = mainFragment;
    }

    @Override
    public Fragment a(int position) {
        return mainFragment.fragments.get(position);
    }

    @Override
    public int b() {
        return mainFragment.fragments.size();
    }

    @Override
    public CharSequence c(int position) {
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
