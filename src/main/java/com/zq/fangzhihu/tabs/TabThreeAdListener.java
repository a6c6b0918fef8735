/*
 * Banner ad callback object for TabThreeFragment that writes each ad lifecycle event to the error
 * log under the TabBaseFragment tag. It holds the fragment that created it.
 */
package com.zq.fangzhihu.tabs;

import android.util.Log;

import com.baidu.appx.BDBannerAd;

class TabThreeAdListener implements BDBannerAd.BannerAdListener {
    /**
     * Final and set once by the package-private constructor; while the ad SDK holds this listener,
     * the fragment stays reachable.
     */
    final TabThreeFragment fragment;

    TabThreeAdListener(TabThreeFragment tabThreeFragment) {
        this.fragment = tabThreeFragment;
    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // A load failure is only logged; nothing here retries the load or hides the banner.
        Log.e("TabBaseFragment", "load failure");
    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        Log.e("TabBaseFragment", "load success");
    }

    @Override
    public void onAdvertisementViewDidClick() {
        Log.e("TabBaseFragment", "on click");
    }

    @Override
    public void onAdvertisementViewDidShow() {
        Log.e("TabBaseFragment", "on show");
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        // Called just before the ad starts a new intent, which the log message records as leaving
        // the app.
        Log.e("TabBaseFragment", "leave app");
    }
}
