/*
 * Hosts a tab strip over a ViewPager whose three pages are tab fragments, built once and held in
 * the fragments list that MainPagerAdapter reads by position. The layout is inflated in
 * onCreateView, but the views are looked up and the adapter attached only in onResume. That is why
 * setupTabs builds the list before it creates the adapter.
 */
package com.zq.fangzhihu.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zq.fangzhihu.base.BaseFragment;
import com.zq.fangzhihu.tabs.TabOneFragment;
import com.zq.fangzhihu.tabs.TabThreeFragment;
import com.zq.fangzhihu.tabs.TabTwoFragment;
import com.zq.yijianqian.R;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Package-visible so MainPagerAdapter can read it. Stays null until the first setupTabs call
     * and is then kept for as long as this fragment instance lives, across new views.
     */
    List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // a new view each time: the pager's pages live in this fragment's child manager, which is new once the fragment is shown again
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
        setupTabs();
    }

    /**
     * Both steps are guarded, so repeated resumes neither rebuild the page list nor replace an
     * adapter already set on the current pager. A freshly inflated pager has no adapter and gets a
     * new one.
     */
    private void setupTabs() {
        if (fragments == null) {
            initFragments();
        }
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new MainPagerAdapter(this, getChildFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new TabOneFragment());
        fragments.add(new TabTwoFragment());
        fragments.add(new TabThreeFragment());
    }

    private void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.main_tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.main_vp);
    }
}
