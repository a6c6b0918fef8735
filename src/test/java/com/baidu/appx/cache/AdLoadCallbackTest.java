/*
 * Drives AdLoadCallback directly against a loader holding saved request params. It checks that an
 * error and an answer without an image both fail the load at once.
 */
package com.baidu.appx.cache;

import android.graphics.Bitmap;

import com.baidu.appx.error.ErrorInfo;
import com.baidu.appx.request.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdLoadCallbackTest {

    @Test
    public void noDataAndNoImageFailTheLoadAtOnce() throws Exception {
        int[] failures = {0};
        AdImageLoader loader = new AdImageLoader("key", "ad", new AdImageLoader.Listener() {
            @Override
            public void onAdLoaded(AdItem.AdTextFields ad, Bitmap image) {
                fail();
            }

            @Override
            public void onAdFailed() {
                failures[0]++;
            }
        });
        AdLoadCallback callback = new AdLoadCallback(loader);
        loader.saveRequest("a", new HashMap());
        // An error with no data fails the load once and removes the params saved for request a.
        callback.onResponse(new Request("a"), new ErrorInfo(-1), null);
        assertEquals(1, failures[0]);
        assertNull(loader.getRequestParams("a"));

        HashMap params = new HashMap();
        loader.saveRequest("b", params);
        // An answer with a title and link but no image still stores the ad item and marks the
        // image as -1 in the params, then fails the load.
        callback.onResponse(new Request("b"), null, new JSONObject("{\"title\":\"t\",\"link\":\"http://ad\"}"));
        assertEquals(2, failures[0]);
        assertEquals(-1, params.get("KEY_IMAGE_TO_LOAD"));
        assertEquals("t", ((AdItem) params.get("KEY_AD_ITEM")).title);
    }
}
