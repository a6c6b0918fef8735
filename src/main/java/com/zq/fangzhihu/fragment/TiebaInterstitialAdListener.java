/*
 * Receives interstitial ad lifecycle events for a TiebaSignFragment and only logs them; unlike the
 * banner listeners it also gets a callback when the ad view hides.
 */
package com.zq.fangzhihu.fragment;

import android.util.Log;

import com.baidu.appx.BDInterstitialAd;

class TiebaInterstitialAdListener implements BDInterstitialAd.InterstitialAdListener {
    final TiebaSignFragment fragment;

    TiebaInterstitialAdListener(TiebaSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // All events log at error level under the tag SecondFragment, the same tag the fragment's
        // banner listener uses.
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
    public void onAdvertisementViewDidHide() {
        Log.e("SecondFragment", "on hide");
    }

    @Override
    public void onAdvertisementViewDidShow() {
        Log.e("SecondFragment", "on show");
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        Log.e("SecondFragment", "leave");
    }
}
