/*
 * Loads one ad. Each load() gives the request a numbered id, keeps a parameter map under that id
 * and asks ApiClient for the ad. Later it downloads the ad's image and tells the listener once the
 * count of images still to load reaches zero. The parameter map is the state shared by the network
 * callback, the download callback and finishLoading. finishLoading and onLoadFailed remove the
 * entry, so a finished request can no longer be looked up.
 */
package com.baidu.appx.cache;

import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.appx.net.ApiClient;
import com.baidu.appx.request.Request;
import com.baidu.appx.util.Downloader;

public class AdImageLoader {

	// what an ad hears of its load, on the main thread
	public interface Listener {
		void onAdLoaded(AdItem.AdTextFields ad, Bitmap image);
		void onAdFailed();
	}

	/**
	 * Static, so every loader shares one counter and ids stay distinct across instances.
	 */
	private static int requestCounter = 0;
	private final HashMap<String, HashMap> requests = new HashMap<String, HashMap>();
	private final String appKey, adId;
	private final Listener listener;

	public AdImageLoader(String appKey, String adId, Listener listener) {
		this.appKey = appKey;
		this.adId = adId;
		this.listener = listener;
	}

	public void load() {
		// With adId "banner" and a counter at 4, the id becomes "banner#5".
		String reqId = adId + "#" + (++requestCounter);
		HashMap reqParam = new HashMap();
		reqParam.put("KEY_REQUEST_ID", reqId);
		saveRequest(reqId, reqParam);
		ApiClient.requestAd(appKey, adId, new Request(reqId), new AdLoadCallback(this));
	}

	HashMap getRequestParams(String reqId) {
		return requests.get(reqId);
	}

	void saveRequest(String reqId, HashMap reqParam) {
		requests.put(reqId, reqParam);
	}

	void queueImages(AdItem item, final HashMap reqParam) {
		String imageUrl = new AdImageFieldAccessor(item).getImageUrl();
		// With no image URL the method returns without setting the count, so countImagesToLoad
		// reads 0 for this request.
		if (imageUrl == null) {
			return;
		}
		reqParam.put("KEY_IMAGE_TO_LOAD", 1);
		Downloader.getInstance().download(imageUrl, new Downloader.DownloadListener() {
			@Override
			public void onComplete(Error error, String url, String filePath) {
				reqParam.put("KEY_IMAGE_PATH", filePath);
				// The count counts down: with one image queued it goes from 1 to 0, and the check
				// below then calls finishLoading.
				reqParam.put("KEY_IMAGE_TO_LOAD", countImagesToLoad(reqParam) - 1);
				if (countImagesToLoad(reqParam) == 0) {
					finishLoading(reqParam);
				}
			}
		});
	}

	int countImagesToLoad(HashMap reqParam) {
		Integer count = (Integer) reqParam.get("KEY_IMAGE_TO_LOAD");
		return count == null ? 0 : count;
	}

	// an ad is shown by its image: without one it has failed
	void finishLoading(HashMap reqParam) {
		requests.remove(reqParam.get("KEY_REQUEST_ID"));
		String path = (String) reqParam.get("KEY_IMAGE_PATH");
		// A missing path and a file that won't decode both give null, and both are reported as a
		// failure.
		Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
		if (image == null) {
			listener.onAdFailed();
		} else {
			// The text fields come from the AdItem stored under KEY_AD_ITEM in this same request
			// map.
			listener.onAdLoaded(new AdTextFieldsAccessor((AdItem) reqParam.get("KEY_AD_ITEM")), image);
		}
	}

	void onLoadFailed(String reqId) {
		requests.remove(reqId);
		listener.onAdFailed();
	}
}
