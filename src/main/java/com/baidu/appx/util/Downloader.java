/*
 * Fetches a URL into a temporary file on one background thread shared by every caller of the
 * single instance. It hands the outcome to the listener on the main thread, then deletes the file.
 * Downloads run one at a time in the order asked.
 */
package com.baidu.appx.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

public class Downloader {

	public interface DownloadListener {
		// on the main thread; filePath is null when the download failed, and the file is
		// deleted once onComplete returns
		void onComplete(Error error, String url, String filePath);
	}

	private static final Downloader INSTANCE = new Downloader();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static Downloader getInstance() {
		return INSTANCE;
	}

	public void download(final String url, final DownloadListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Error error = null;
				File file = null;
				try {
					// A null suffix gives the temp file a .tmp name in the default temporary
					// folder.
					file = File.createTempFile("appx", null);
					try (InputStream in = new URL(url).openStream();
							FileOutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[1024];
						int length;
						while ((length = in.read(buffer)) != -1) {
							out.write(buffer, 0, length);
						}
					}
				} catch (IOException e) {
					LogUtil.logException(e);
					// Only IOException is caught; onComplete then gets a null path, and a partly
					// written temp file, if one was made, is still deleted.
					error = new Error(e);
				}
				final Error result = error;
				final File downloaded = file;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(result, url, result == null ? downloaded.getPath() : null);
						if (downloaded != null) {
							downloaded.delete();
						}
					}
				});
			}
		});
	}
}
