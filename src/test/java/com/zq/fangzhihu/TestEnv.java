package com.zq.fangzhihu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.zq.fangzhihu.base.App;

import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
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
            // For example, i = 25 gives level 6 and name 等级6.
            forums.add(new BaiduService.Forum("吧" + i, i % 10 + 1, "等级" + (i % 10 + 1), i * 10));
        }
        baidu = new BaiduService(USER, PASSWORD, forums);
        ads = new AdService("2", "广告标题", "http://ad.example/landing");
        server = new StubServer(0, baidu, ads);
        // The app routes its tieba URLs through Config.url, which reads this property.
        System.setProperty("tieba.server", server.url());
        // The ad SDK's requests go under "/appx" on the same server.
        System.setProperty("appx.server", server.url() + "/appx");
        // Every test starts logged out.
        App.setLoggedIn(false);
        // view animations run as a device runs them, on frame()'s draws: SwipeRefreshLayout refreshes when its spinner's ends
        ShadowView.setUseRealViewAnimations(true);
        return server;
    }

    public static void stop() {
        // The null makes a second stop do nothing, so a test may stop the server early.
        if (server != null) server.stop();
        server = null;
    }

    /** Runs frames until done holds, for at most 10 s; false if it never did. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // Measured in wall-clock time, because requests run on real background threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            frame();
            if (done.getAsBoolean()) return true;
            // The real sleep lets those threads progress between frames.
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs frames for ms milliseconds, to let requests that nobody waits for and animations settle. */
    public static void idleFor(long ms) throws InterruptedException {
        // For example, 500 ms gives 32 frames: 512 ms of looper time, but only about 320 ms of
        // sleep.
        for (long t = 0; t < ms; t += 16) {
            frame();
            Thread.sleep(10);
        }
    }

    /** 16 ms of the main looper, then a draw of each window, which steps view animations and scrolls as a device's frame does. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // Every attached window, dialogs included, gets drawn.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Windows not yet laid out are skipped, because a bitmap needs nonzero width and
            // height.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // the frame's time, as ViewRootImpl.draw sets it before it draws: view animations run on it
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }
}
