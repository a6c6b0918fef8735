/*
 * Receives banner ad lifecycle events for a PointsFragment and only logs each one at error level;
 * no event changes the fragment or the ad.
 */
package com.zq.fangzhihu.fragment;

import android.util.Log;

import com.baidu.appx.BDBannerAd;

class PointsAdListener implements BDBannerAd.BannerAdListener {
    final PointsFragment fragment;

    PointsAdListener(PointsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // Every callback logs under the tag BaseFragment, so filter logcat by that tag to follow
        // this banner.
        Log.e("BaseFragment", "load failure");
    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        Log.e("BaseFragment", "load success");
    }

    @Override
    public void onAdvertisementViewDidClick() {
        Log.e("BaseFragment", "on click");
    }

    @Override
    public void onAdvertisementViewDidShow() {
        Log.e("BaseFragment", "on show");
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        Log.e("BaseFragment", "leave app");
    }
}
