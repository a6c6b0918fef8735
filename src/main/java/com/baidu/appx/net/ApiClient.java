/*
 * Sends GET requests to the ad server off the main thread and hands each outcome to a
 * ResponseHandler on the main thread. The base address is the appx.server system property when
 * set, else HOST. Once applyRemoteFlag has run, every later URL carries the IsGI parameter. Each
 * request ends in a post of handler.onResponse with an ErrorInfo or the parsed JSON.
 */
package com.baidu.appx.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.appx.error.ErrorInfo;
import com.baidu.appx.request.Request;
import com.baidu.appx.util.LogUtil;

public class ApiClient {
	private static final String HOST = "https://appx.baidu.com";
	// one request at a time, answers reach the main thread in the order asked
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private static boolean remoteFlag = false;

	public static void requestResources(String localVersion, ResponseHandler handler) {
		send("resource?version=" + Uri.encode(localVersion), new Request(null), handler, null);
	}

	// data handed to the handler: the answer's "ad", null when it holds none
	public static void requestAd(String appKey, String adId, Request request, ResponseHandler handler) {
		send("ad?appKey=" + Uri.encode(appKey) + "&adId=" + Uri.encode(adId), request, handler, "ad");
	}

	public static void applyRemoteFlag() {
		remoteFlag = true;
	}

	private static void send(String path, final Request request, final ResponseHandler handler, final String field) {
		// The flag is joined with &, which fits both paths since each already carries a query.
		final String url = System.getProperty("appx.server", HOST) + "/" + path + (remoteFlag ? "&IsGI=true" : "");
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ErrorInfo error = null;
				JSONObject data = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// A status other than 200 gives an ErrorInfo holding that status and leaves
					// data null.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						error = new ErrorInfo(conn.getResponseCode());
					} else {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int length;
						while ((length = in.read(buffer)) != -1) {
							body.write(buffer, 0, length);
						}
						in.close();
						JSONObject json = new JSONObject(body.toString("UTF-8"));
						// optJSONObject yields null when the field is missing or not an object, so
						// an ad answer without an ad reaches the handler with no error and null
						// data.
						data = field == null ? json : json.optJSONObject(field);
					}
				} catch (Exception e) {
					LogUtil.logException(e);
					// Any exception, from connecting through JSON parsing, becomes error code -1
					// with null data.
					error = new ErrorInfo(-1);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final ErrorInfo response = error;
				final JSONObject result = data;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.onResponse(request, response, result);
					}
				});
			}
		});
	}
}
