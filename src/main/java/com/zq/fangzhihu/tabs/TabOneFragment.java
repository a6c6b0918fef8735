/*
 * Builds the first tab's view once and places a Baidu banner ad inside it. onCreateView inflates
 * the layout only while rootView is null. It then creates the ad, wires it to a TabOneAdListener
 * and adds it to the layout's banner container. Later calls return the same view without building
 * a second ad.
 */
package com.zq.fangzhihu.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.zq.fangzhihu.base.TabBaseFragment;
import com.zq.yijianqian.R;

/**
 * 通用Tab页面的Fragment
 */
public class TabOneFragment extends TabBaseFragment {

    private BDBannerAd bannerAd;
    private RelativeLayout bannerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must be inflated before initBannerAd runs, because initBannerAd finds the
        // banner container through rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_one, container,
                    false);
            initBannerAd();
            setupViews();
        }

        return rootView;
    }

    private void initBannerAd() {
        bannerAd = new BDBannerAd(getActivity(), "YOUR_BAIDU_APP_KEY", "YOUR_TAB_ONE_AD_ID");
        bannerAd.setAdSize(1);
        bannerAd.setAdListener(new TabOneAdListener(this));
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.appx_banner_container);
        bannerContainer.addView(bannerAd);
    }

    // currently nothing to set up
    private void setupViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
