/*
 * Keeps three icon images and a version string in an "ImageCache" folder under the storage path,
 * and refreshes them when the server reports a higher version. fetchVersion sends the local
 * version to ApiClient. On success, updateIfNewer compares the versions as floats, clears the
 * folder and starts three downloads. writeStream copies each downloaded file into the folder and
 * counts the writes in a shared static counter. The remote version is saved only after the third
 * write. The icon getters return a cached file path, or a fallback name when no file matches.
 */
package com.baidu.appx.cache;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

import com.baidu.appx.error.ErrorInfo;
import com.baidu.appx.net.ApiClient;
import com.baidu.appx.net.ResponseHandler;
import com.baidu.appx.request.Request;
import com.baidu.appx.util.Downloader;
import com.baidu.appx.util.FileUtil;
import com.baidu.appx.util.LogUtil;

public class ResourceCache {
	
	/**
	 * Static, so the count is shared across the process; both downloadAllIcons and
	 * saveLocalVersion reset it to 0.
	 */
	private static int downloadCounter = 0;
	/**
	 * localVersion is the version file's text, or "0" when that file is absent; remoteVersion
	 * holds the server's version until all icons are written.
	 */
	private String localVersion, remoteVersion;
	
	private final String versionFileName = "ResourceVersion",
			downloadIconName = "DownloadIcon", 
			closeIconName = "CloseIcon", 
			cornerIconName = "CornerIcon",
			gifExtension = ".gif",
			jpgExtension = ".jpg",
			pngExtension = ".png";
	
	/**
	 * INSTANCE is built on the first getInstance call, so the version file is read once at that
	 * point.
	 */
	private static class SingletonHolder {
        static final ResourceCache INSTANCE = new ResourceCache();
    }
	
	private ResourceCache() {
		localVersion = readLocalVersion();
		LogUtil.log("local resouce version:" + localVersion);
	}
	
	public static ResourceCache getInstance() {
        return SingletonHolder.INSTANCE;
    }
	
	public void fetchVersion() {
		ApiClient.requestResources(localVersion, new ResponseHandler() {
			@Override
			public void onResponse(Request request, ErrorInfo response, JSONObject data) {
				// A null error counts as success, as does code 0; a missing key in data throws and
				// is caught below, so no update happens.
				if (response == null || response.code == 0){
					try {
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("Version", data.getString("resourceVersion"));
						param.put("downIconUrl", data.getString("downIcon"));
						param.put("closeIconUrl", data.getString("closeIcon"));
						param.put("cornerIconUrl", data.getString("cornerIcon"));
						updateIfNewer(param);
						// parseBoolean is true only for "true" in any case, so an absent "IsGI"
						// leaves the flag unapplied.
						String downStr = data.optString("IsGI", "");
						if (Boolean.parseBoolean(downStr)) {
							ApiClient.applyRemoteFlag();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					LogUtil.logError(response);
				}
			}
		});
	}
	
	/**
	 * Deleting the version file along with the icons makes readLocalVersion fall back to "0".
	 */
	public void cleanLocalResource() {
		File file = new File(getCacheDir());
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
		localVersion = readLocalVersion();
		LogUtil.log("clean local resource");
	}
	
	public String getDownloadIconPath() {
		String iconPath = "appx_download";
		String dir = getCacheDir();
		if (dir != null) {
			String fileName = findFileContaining(dir, downloadIconName);
			if(fileName != null) iconPath = dir + File.separator + fileName;
		}
		return iconPath;
	}
	
	public String getCloseIconPath() {
		String iconPath = "appx_close";
		String dir = getCacheDir();
		if (dir != null) {
			String fileName = findFileContaining(dir, closeIconName);
			if(fileName != null) iconPath = dir + File.separator + fileName;
		}
		return iconPath;
	}
	
	public String getCornerIconPath() {
		String iconPath = "appx_logo";
		String dir = getCacheDir();
		if (dir != null) {
			String fileName = findFileContaining(dir, cornerIconName);
			if(fileName != null) iconPath = dir + File.separator + fileName;
		}
		return iconPath;
	}
	
	/**
	 * Returns the last listed entry whose name contains the text, or null; e.g. "CloseIcon.png"
	 * matches "CloseIcon".
	 */
	private String findFileContaining(String dirPath, String name) {
		String fileName = null;
		File dir = new File(dirPath);
		
		if (dir.exists() && dir.isDirectory()) {
			String[] names = dir.list();
			for (int i = 0; i < names.length; i++) {
				if (names[i].contains(name)) {
					fileName = names[i];
				}
			}
		}
		return fileName;
	}
	
	private void updateIfNewer(HashMap<String, String> param) {
		remoteVersion = param.get("Version");
		// Example: local "0" against remote "1.5" gives 0.0 < 1.5, so the icons are fetched;
		// "1.10" parses equal to "1.1". A non-numeric version throws, and fetchVersion catches it.
		if (Float.parseFloat(localVersion) < Float.parseFloat(remoteVersion)) {
			// Clearing first sets localVersion to "0", so an unfinished batch is retried on the
			// next fetch.
			cleanLocalResource();
			downloadAllIcons(param);
		}
	}
	
	private void downloadAllIcons(HashMap<String, String> param) {
		downloadCounter = 0;
		downloadIcon(param.get("downIconUrl"), downloadIconName);
		downloadIcon(param.get("closeIconUrl"), closeIconName);
		downloadIcon(param.get("cornerIconUrl"), cornerIconName);
	}
	
	private void downloadIcon(String url, final String iconName) {
		Downloader.getInstance().download(url, new Downloader.DownloadListener() {
			@Override
			public void onComplete(Error error, String url, String filePath) {
				FileInputStream fin = null;
				if (filePath != null) {
					try {
						File iconFile = new File(filePath);
						fin = new FileInputStream(iconFile);
					} catch (FileNotFoundException e) {
						LogUtil.logException(e);
					}
	
					if (fin != null) {
						// The name is the icon name plus the url's extension, e.g.
						// "CloseIcon.png", which findFileContaining later finds by the name part.
						String filename = getCacheDir() + File.separator + iconName + getExtension(url);
						writeStream(fin, filename);
					}
				}
			}
		});

	}
	
	/**
	 * The suffix check is case-sensitive; an unmatched url yields "" and a file with no extension.
	 */
	private String getExtension(String url) {
		String ext = "";
		if (url.endsWith(gifExtension)) ext = gifExtension;
		else if (url.endsWith(jpgExtension)) ext = jpgExtension;
		else if (url.endsWith(pngExtension)) ext = pngExtension;
		return ext;
	}
	
	private void writeStream(InputStream fin, String filename) {
		try {
			File file = new File(filename);
			if (!file.exists()) {
				new File(file.getParent()).mkdirs();
				file.createNewFile();
			}
			// The try block closes the passed-in stream as well as the output file.
			try (InputStream in = fin; BufferedOutputStream fout = new BufferedOutputStream(
					new FileOutputStream(file))) {
				byte[] by = new byte[1024];
				int length = 0;
				while ((length = in.read(by)) != -1) {
					fout.write(by, 0, length);
				}
				fout.flush();
			}
			
			// A failed write throws before this increment, so the version is not saved for that
			// batch.
			downloadCounter ++;
			// the new version is saved only once all three icons are written
			if(downloadCounter == 3){
				saveLocalVersion(remoteVersion);
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}
	
	private String readLocalVersion() {
		String path = getCacheDir() + File.separator + versionFileName;
		String result = "0";
		try {
			File file = new File(path);
			if (file.exists()) {
				try (FileInputStream fin = new FileInputStream(file)) {
					ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int length;
					while ((length = fin.read(buffer)) != -1) {
						byteOutput.write(buffer, 0, length);
					}
					// The whole file, decoded with the platform charset, becomes the version; a
					// read error leaves "0".
					result = byteOutput.toString();
					byteOutput.close();
				}
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
		
		return result;
	}
	
	private void saveLocalVersion(String version) {
		downloadCounter = 0;
		String filePath = getCacheDir() + File.separator + versionFileName;
		try {
			File file = new File(filePath);
			if (!file.exists()) {// 创建当前目录
				new File(file.getParent()).mkdirs();
				file.createNewFile();
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(version.getBytes());
			}
			localVersion = version;
			LogUtil.log("local resouce version update to:" + localVersion);
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}
	
	/**
	 * Returns null when FileUtil has no storage path.
	 */
	final String getCacheDir(){
		String dir =  FileUtil.getStoragePath();
		if(dir == null) return null;
		return dir + File.separator + "ImageCache";
	}
	
}
