/*
 * Wraps one Volley queue and one CookieManager that is set as the process-wide default, so every
 * request shares cookies. init must run before get or post, because queue stays null until then.
 */
package com.zq.fangzhihu.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zq.fangzhihu.tieba.Config;

import java.net.CookieHandler;
import java.net.CookieManager;

public class RequestHelper {
    private static RequestQueue queue;
    /** 所有请求共用的 cookie，登录后的 BDUSS 随之带上 */
    static CookieManager cookieManager;

    public static void init(Context context) {
        cookieManager = new CookieManager();
        // Installing the manager as the default handler lets the HTTP stack store cookies from
        // responses and send them with later requests.
        CookieHandler.setDefault(cookieManager);
        queue = Volley.newRequestQueue(context);
    }

    public static void get(String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        // Every URL passes through Config.url before it is queued.
        queue.add(new StringRequest(Config.url(url), listener, errorListener));
    }

    /**
     * @param body 已编码的表单
     */
    public static void post(String url, final String body, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        queue.add(new StringRequest(Request.Method.POST, Config.url(url), listener, errorListener) {
            @Override
            public byte[] getBody() {
                // getBytes uses the platform charset; the body arrives already URL-encoded.
                return body.getBytes();
            }
        });
    }
}
