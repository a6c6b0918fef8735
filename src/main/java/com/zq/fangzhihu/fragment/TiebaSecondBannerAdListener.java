/*
 * Receives banner ad lifecycle events for a TiebaSignFragment and logs each one at error level
 * without touching the fragment or the ad.
 */
package com.zq.fangzhihu.fragment;

import android.util.Log;

import com.baidu.appx.BDBannerAd;

class TiebaSecondBannerAdListener implements BDBannerAd.BannerAdListener {
    final TiebaSignFragment fragment;

    TiebaSecondBannerAdListener(TiebaSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // The SecondFragment tag matches the interstitial listener, so both ad types for this
        // fragment show together in logcat.
        Log.e("SecondFragment", "load failure");
    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        Log.e("SecondFragment", "load success");
    }

    @Override
    public void onAdvertisementViewDidClick() {
        Log.e("SecondFragment", "on click");
    }

    @Override
    public void onAdvertisementViewDidShow() {
        Log.e("SecondFragment", "on show");
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        Log.e("SecondFragment", "leave app");
    }
}
