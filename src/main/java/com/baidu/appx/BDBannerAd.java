/*
 * Shows one loaded ad image as a banner view. The constructor starts an AdImageLoader with the
 * view itself as listener. The loader's answer either installs the bitmap and a click handler that
 * opens the ad's link, or reports failure. Each callback to the optional BannerAdListener is
 * skipped while none is set, so a listener set after the load has answered hears nothing of it.
 */
package com.baidu.appx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.appx.cache.AdImageLoader;
import com.baidu.appx.cache.AdItem;

public class BDBannerAd extends ImageView implements AdImageLoader.Listener {

	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();
		void onAdvertisementDataDidLoadSuccess();
		void onAdvertisementViewDidClick();
		void onAdvertisementViewDidShow();
		void onAdvertisementViewWillStartNewIntent();
	}

	private BannerAdListener listener;

	// starts loading at once; the answer comes later, on the main thread
	public BDBannerAd(Context context, String appKey, String adId) {
		super(context);
		new AdImageLoader(appKey, adId, this).load();
	}

	// 1: a 320x50 dp banner; else as wide as its container, 50 dp high
	public void setAdSize(int size) {
		float density = getResources().getDisplayMetrics().density;
		// With density 2.0, size 1 gives 640 px wide by 100 px high; any other size fills the
		// parent's width at that same height.
		int width = size == 1 ? (int) (320 * density) : ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(new ViewGroup.LayoutParams(width, (int) (50 * density)));
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAdLoaded(final AdItem.AdTextFields ad, Bitmap image) {
		// Success is reported before the image is set, and show only after the click handler is in
		// place.
		if (listener != null) listener.onAdvertisementDataDidLoadSuccess();
		setImageBitmap(image);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdvertisementViewDidClick();
					listener.onAdvertisementViewWillStartNewIntent();
				}
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
			}
		});
		if (listener != null) listener.onAdvertisementViewDidShow();
	}

	@Override
	public void onAdFailed() {
		if (listener != null) listener.onAdvertisementDataDidLoadFailure();
	}
}
