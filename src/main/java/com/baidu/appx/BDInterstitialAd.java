/*
 * Loads an ad when asked and shows it later in a dialog over the given activity. loadAd starts the
 * loader built in the constructor, and onAdLoaded keeps the text fields and the bitmap. isLoaded
 * tells whether a bitmap is held. showAd builds an ImageView dialog whose tap opens the ad link
 * and whose dismissal reports hide, then clears the bitmap, so a new load is needed before the
 * next show.
 */
package com.baidu.appx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.baidu.appx.cache.AdImageLoader;
import com.baidu.appx.cache.AdItem;

public class BDInterstitialAd implements AdImageLoader.Listener {

	public interface InterstitialAdListener {
		void onAdvertisementDataDidLoadFailure();
		void onAdvertisementDataDidLoadSuccess();
		void onAdvertisementViewDidClick();
		void onAdvertisementViewDidHide();
		void onAdvertisementViewDidShow();
		void onAdvertisementViewWillStartNewIntent();
	}

	private final Activity activity;
	private final AdImageLoader loader;
	private InterstitialAdListener listener;
	/**
	 * ad and image are written together in onAdLoaded, but only image is cleared after a show, so
	 * ad can still hold the last shown ad's fields.
	 */
	private AdItem.AdTextFields ad;
	private Bitmap image;

	public BDInterstitialAd(Activity activity, String appKey, String adId) {
		this.activity = activity;
		loader = new AdImageLoader(appKey, adId, this);
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loader.load();
	}

	public boolean isLoaded() {
		return image != null;
	}

	// shows the loaded ad once; not loaded: shows nothing
	public void showAd() {
		if (image == null) {
			return;
		}
		// The link is read now, so a later load that replaces ad does not change where this
		// dialog's tap leads.
		final String link = ad.getLink();
		final Dialog dialog = new Dialog(activity);
		ImageView view = new ImageView(activity);
		view.setImageBitmap(image);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdvertisementViewDidClick();
					listener.onAdvertisementViewWillStartNewIntent();
				}
				// Dismissing here also fires the dismiss listener, so a tap is followed by a hide
				// report as well.
				dialog.dismiss();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
		});
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) listener.onAdvertisementViewDidHide();
			}
		});
		image = null;
		dialog.show();
		if (listener != null) listener.onAdvertisementViewDidShow();
	}

	@Override
	public void onAdLoaded(AdItem.AdTextFields ad, Bitmap image) {
		this.ad = ad;
		this.image = image;
		if (listener != null) listener.onAdvertisementDataDidLoadSuccess();
	}

	@Override
	public void onAdFailed() {
		if (listener != null) listener.onAdvertisementDataDidLoadFailure();
	}
}
