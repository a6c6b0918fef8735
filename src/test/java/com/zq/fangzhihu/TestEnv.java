package com.zq.fangzhihu;

import android.os.Looper;

import com.zq.fangzhihu.base.App;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AdService;
import stubserver.BaiduService;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for a test, points the app and the ad SDK at it, idles the main looper. */
public final class TestEnv {
    public static final String USER = "tester", PASSWORD = "secret";
    public static StubServer server;
    public static BaiduService baidu;
    public static AdService ads;

    /** The account tester/secret liking forums 吧1..吧n (level i % 10 + 1), an ad, resource version 2. */
    public static StubServer start(int forumCount) throws Exception {
        List<BaiduService.Forum> forums = new ArrayList<>();
        for (int i = 1; i <= forumCount; i++) {
            forums.add(new BaiduService.Forum("吧" + i, i % 10 + 1, "等级" + (i % 10 + 1), i * 10));
        }
        baidu = new BaiduService(USER, PASSWORD, forums);
        ads = new AdService("2", "广告标题", "http://ad.example/landing");
        server = new StubServer(0, baidu, ads);
        System.setProperty("tieba.server", server.url());
        System.setProperty("appx.server", server.url() + "/appx");
        App.setLoggedIn(false);
        return server;
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper until done holds, for at most 10 s; false if it never did. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper for ms milliseconds, to let requests that nobody waits for settle. */
    public static void idleFor(long ms) throws InterruptedException {
        long deadline = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
