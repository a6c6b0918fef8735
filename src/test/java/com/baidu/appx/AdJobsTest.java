/*
 * Runs the ad SDK end to end in Robolectric against the stub server TestEnv starts with one forum,
 * an ad and resource version 2. It checks what the banner and interstitial report through log
 * lines and what they show. Further tests use a server with no ad, check that the resource cache
 * keeps icons only for a newer version, and check DesCipher against a standard DESede encryption.
 * Answers arrive as posts to the main looper, so each wait runs frames through idleUntil.
 */
package com.baidu.appx;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.baidu.appx.cache.ResourceCache;
import com.baidu.appx.crypto.DesCipher;
import com.baidu.appx.error.ErrorInfo;
import com.baidu.appx.net.ApiClient;
import com.baidu.appx.net.ResponseHandler;
import com.baidu.appx.request.Request;
import com.baidu.appx.util.FileUtil;
import com.zq.fangzhihu.TestEnv;
import com.zq.fangzhihu.activity.MainActivity;
import com.zq.yijianqian.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import stubserver.AdService;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdJobsTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start(1);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private static boolean logged(String tag, String msg) {
        // Matches whole messages under one tag, so a message that merely contains the text does
        // not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void firstTabBannerShowsTheAdAndATapOpensItsLink() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for show is enough, because success is reported earlier in the same onAdLoaded
        // call.
        assertTrue(TestEnv.idleUntil(() -> logged("TabBaseFragment", "on show")));
        assertTrue(logged("TabBaseFragment", "load success"));
        BDBannerAd banner = (BDBannerAd) ((android.view.ViewGroup) activity.findViewById(R.id.appx_banner_container)).getChildAt(0);
        assertEquals(320, banner.getDrawable().getIntrinsicWidth());
        // The click runs the handler set in onAdLoaded, which calls both listener methods and then
        // starts a VIEW intent for the ad link.
        banner.performClick();
        assertTrue(logged("TabBaseFragment", "on click") && logged("TabBaseFragment", "leave app"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://ad.example/landing", link.getDataString());
        // A banner with no listener still loads and shows its image, since loading starts in the
        // constructor and each callback checks for a listener.
        BDBannerAd unheard = new BDBannerAd(activity, "key", "id");
        assertTrue(TestEnv.idleUntil(() -> unheard.getDrawable() != null));
    }

    @Test
    public void interstitialShowsOnLoginOnceLoadedAndTellsHide() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> logged("MainActivity", "load success")));
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.login_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && logged("MainActivity", "on show"));
        dialog.dismiss();
        // The hide log is waited for because Dialog runs its dismiss listener from a message on
        // the main looper, not inside dismiss.
        assertTrue(TestEnv.idleUntil(() -> logged("MainActivity", "on hide")));
    }

    @Test
    public void noAdInTheAnswerTellsFailureAndShowsNothing() throws Exception {
        // A null title and link leave the answer without an ad, so requestAd hands both loaders
        // null data.
        StubServer empty = new StubServer(0, TestEnv.baidu, new AdService("2", null, null));
        System.setProperty("appx.server", empty.url() + "/appx");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(TestEnv.idleUntil(() -> logged("TabBaseFragment", "load failure")
                    && logged("MainActivity", "load failure")));
            BDBannerAd banner = (BDBannerAd) ((android.view.ViewGroup) activity.findViewById(R.id.appx_banner_container)).getChildAt(0);
            assertNull(banner.getDrawable());
            activity.findViewById(R.id.login_btn).performClick();
            // showAd returns at once since no image was loaded.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            empty.stop();
        }
    }

    @Test
    public void resourceCacheTakesANewerVersionOnly() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResourceCache cache = ResourceCache.getInstance();
        cache.cleanLocalResource();
        // With local resources cleared, the getter falls back to a bare name in place of a file
        // path.
        assertEquals("appx_close", cache.getCloseIconPath());
        File version = new File(FileUtil.getStoragePath(), "ImageCache/ResourceVersion");
        cache.fetchVersion();
        assertTrue(TestEnv.idleUntil(version::exists));
        assertEquals("2", Files.readString(version.toPath()));
        for (String icon : new String[] {cache.getDownloadIconPath(), cache.getCloseIconPath(), cache.getCornerIconPath()}) {
            assertTrue(icon.endsWith("Icon.png") && new File(icon).length() > 0);
        }
        // equal version: nothing changes; IsGI "true" made the SDK send the flag
        assertTrue(new File(cache.getCloseIconPath()).delete());
        cache.fetchVersion();
        boolean[] answered = {false};
        // This request joins the same single-thread executor after the cache's fetch, and answers
        // are posted in order, so once it is answered the cache has handled its equal-version
        // answer.
        ApiClient.requestResources("2", new ResponseHandler() {
            @Override
            public void onResponse(Request request, ErrorInfo response, JSONObject data) {
                answered[0] = true;
            }
        });
        assertTrue(TestEnv.idleUntil(() -> answered[0]));
        // The deleted close icon was not fetched again, so its getter falls back to the bare name.
        assertEquals("appx_close", cache.getCloseIconPath());
        assertTrue(new File(cache.getDownloadIconPath()).exists() && version.exists());
        assertEquals("true", TestEnv.ads.flag);
        cache.cleanLocalResource();
        assertEquals("appx_download", cache.getDownloadIconPath());
        assertFalse(version.exists());
    }

    @Test
    public void desCipherZeroPadsAShortKeyAndMakesARandomOne() throws Exception {
        byte[] shortKey = "appx-key".getBytes("UTF-8");
        // The 8-byte key padded with zeros to 24 bytes encrypts here, so DesCipher given the short
        // key must pad it the same way to decrypt.
        byte[] secret = encrypt(Arrays.copyOf(shortKey, 24), "广告数据");
        assertEquals("广告数据", new String(new DesCipher(shortKey).decrypt(secret), "UTF-8"));
        DesCipher random = new DesCipher();
        assertEquals("广告", new String(random.decrypt(encrypt(random.getKeyBytes(), "广告")), "UTF-8"));
    }

    /** DESede/CBC/PKCS7Padding, IV the key's first 8 bytes. */
    private static byte[] encrypt(byte[] key24, String text) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key24));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7Padding");
        // The IV comes from the key as the factory encoded it.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(key.getEncoded(), 8)));
        return cipher.doFinal(text.getBytes("UTF-8"));
    }
}
