package com.baidu.appx.util;

import java.io.File;

import android.os.Environment;

public class FileUtil {

	// the SDK's folder on external storage, or null when it is not mounted
	public static String getStoragePath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath() + File.separator + "BaiduAppX";
	}
}
