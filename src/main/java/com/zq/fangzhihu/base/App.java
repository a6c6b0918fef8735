/*
 * Keeps the login session, device identifiers and user profile for the whole process in static
 * fields that other code reads and writes through static getters and setters. Nothing here saves
 * these values, so they last only while the process is alive. On startup, onCreate first
 * initializes RequestHelper, then stores the application context, then configures the shared image
 * loader.
 */
package com.zq.fangzhihu.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zq.fangzhihu.network.RequestHelper;

public class App extends Application {
    private static String deviceId;
    private static String sid;
    private static String bduss;
    private static String tbs;
    private static String imei;
    private static String email;
    /**
     * Null until onCreate runs, so getAppContext returns null if called before the Application is
     * created.
     */
    private static Context appContext;
    private static String phone;
    private static String token;
    private static String nickName;
    private static String pushChannel;
    private static String avatarUrl;
    private static String userId;
    private static String userName;
    private static String cookie;
    /**
     * Defaults to false and changes only through setLoggedIn; it is not worked out from token,
     * cookie or bduss here.
     */
    private static boolean loggedIn;
    private static String versionName;

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionName(String versionName) {
        App.versionName = versionName;
    }


    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        App.loggedIn = loggedIn;
    }

    public static String getCookie() {
        return cookie;
    }

    public static void setCookie(String cookie) {
        App.cookie = cookie;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        App.userName = userName;
    }

    public static String getAppUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        App.userId = userId;
    }

    public static String getAvatarUrl() {
        return avatarUrl;
    }

    public static void setAvatarUrl(String avatarUrl) {
        App.avatarUrl = avatarUrl;
    }

    public static void setPushChannel(String pushChannel) {
        App.pushChannel = pushChannel;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String nickName) {
        App.nickName = nickName;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        App.token = token;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        App.phone = phone;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        App.email = email;
    }

    public static String getTbs() {
        return tbs;
    }

    public static void setTbs(String tbs) {
        App.tbs = tbs;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        App.imei = imei;
    }

    public static String getBduss() {
        return bduss;
    }

    public static void setBduss(String bduss) {
        App.bduss = bduss;
    }

    public static String getSid() {
        return sid;
    }

    public static void setSid(String sid) {
        App.sid = sid;
    }

    public static String getAppDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        App.deviceId = deviceId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before appContext is assigned, so anything RequestHelper.init does that calls
        // getAppContext would get null; the context is passed in directly instead.
        RequestHelper.init(getApplicationContext());
        appContext = getApplicationContext();
        // Runs last, so the image loader is set up only after appContext is stored.
        initImageLoader(appContext);
    }
    /**
     * Public and static, so it can also be called with another context outside onCreate.
     */
    public static void initImageLoader(Context context){

        // default display options, then the loader configuration used to initialize the shared image loader
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // The memory cache is an LRU of 2097152 bytes (2 × 1024 × 1024, so 2 MiB), and the disk
        // cache is 10485760 bytes (10 MiB) with MD5-hashed file names. Thread priority 3 is below
        // Java's normal 5. LIFO loads the most recently requested image first, and only one size
        // of each image URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2097152)).diskCacheSize(10485760).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
