/*
 * Holds request settings shared across the app and lets one system property redirect each URL
 * passed through url.
 */
package com.zq.fangzhihu.tieba;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class Config {
    /** 测试按钮查询的用户 */
    public static String testTarget = "tester";

    /** 请求失败时只记日志 */
    public static Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Logger.logDebug("request failed: " + volleyError);
        }
    };

    /**
     * 系统属性 tieba.server 有值时，用它替换地址的协议和主机
     */
    public static String url(String url) {
        String server = System.getProperty("tieba.server");
        if (server == null) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
