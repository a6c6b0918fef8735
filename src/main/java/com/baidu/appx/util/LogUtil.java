/*
 * Writes debug and error lines to the Android log under one shared tag.
 */
package com.baidu.appx.util;

import android.util.Log;

import com.baidu.appx.error.ErrorInfo;

public class LogUtil {
	private static final String TAG = "AppX";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logError(ErrorInfo error) {
		Log.e(TAG, "error code:" + error.code);
	}

	public static void logException(Throwable e) {
		// String.valueOf turns a null message into "null".
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
