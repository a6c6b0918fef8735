/*
 * Receives interstitial-ad lifecycle callbacks from the Baidu appx SDK and writes one log line per
 * event under the MainActivity tag. It stores the activity reference, but none of its callbacks
 * read it.
 */
package com.zq.fangzhihu.activity;

import android.util.Log;

import com.baidu.appx.BDInterstitialAd;

class AdEventLogger implements BDInterstitialAd.InterstitialAdListener {
    final MainActivity mainActivity;

    AdEventLogger(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // Every callback logs at error level rather than debug, so these events still appear when
        // logcat is filtered to errors only.
        Log.e("MainActivity", "load failure");
    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        Log.e("MainActivity", "load success");
    }

    @Override
    public void onAdvertisementViewDidClick() {
        Log.e("MainActivity", "on click");
    }

    @Override
    public void onAdvertisementViewDidHide() {
        Log.e("MainActivity", "on hide");
    }

    @Override
    public void onAdvertisementViewDidShow() {
        Log.e("MainActivity", "on show");
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        Log.e("MainActivity", "leave");
    }
}
