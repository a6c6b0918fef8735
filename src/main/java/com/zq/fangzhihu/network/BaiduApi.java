/*
 * Builds the app's calls to the login and forum web pages on top of RequestHelper, which must be
 * initialised first. Login depends on the shared cookie store: fetchLoginPage only collects the
 * page's cookies, then login posts the credentials. On success it copies the BDUSS cookie, the
 * whole cookie string and the user name into App, and only then calls back. The other methods pass
 * listeners straight through, most of them with the shared Config.errorListener.
 */
package com.zq.fangzhihu.network;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zq.fangzhihu.activity.MainActivity;
import com.zq.fangzhihu.base.App;
import com.zq.fangzhihu.tieba.Config;
import com.zq.fangzhihu.tieba.ToastUtil;

import java.net.HttpCookie;
import java.util.List;

public class BaiduApi {

    /** 软件的远程开关 */
    public static void fetchSwitch(Response.Listener<String> listener) {
        RequestHelper.get("http://yijianqian.duapp.com/switch", listener, Config.errorListener);
    }

    /** 打开登录页，只为拿到它设置的 cookie */
    public static void fetchLoginPage() {
        // Nothing is read from the body; the response's cookies are kept by the shared
        // CookieManager for later requests.
        RequestHelper.get("https://passport.baidu.com/v2/?login", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
            }
        }, Config.errorListener);
    }

    public static void login(String username, String password, final Activity activity,
                             final MainActivity.LoginResultCallback callback) {
        // Both values are URL-encoded, so characters such as & or = in a password can't break the
        // form.
        RequestHelper.post("https://passport.baidu.com/v2/api/?login",
                "username=" + Uri.encode(username) + "&password=" + Uri.encode(password),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JsonObject res = JsonParser.parseString(s).getAsJsonObject();
                        // A non-zero errno shows errmsg as a toast and returns, so the callback
                        // never runs for a failed login.
                        if (res.get("errno").getAsInt() != 0) {
                            ToastUtil.showToast(activity, res.get("errmsg").getAsString());
                            return;
                        }
                        List<HttpCookie> cookies = RequestHelper.cookieManager.getCookieStore().getCookies();
                        // Every cookie is checked, so if several are named BDUSS the last one
                        // wins.
                        for (HttpCookie cookie : cookies) {
                            if (cookie.getName().equals("BDUSS")) {
                                App.setBduss(cookie.getValue());
                            }
                        }
                        // All stored cookies are joined with "; " into one header-style string,
                        // kept alongside the separate BDUSS value.
                        App.setCookie(TextUtils.join("; ", cookies));
                        App.setUserName(res.get("username").getAsString());
                        callback.onLoginResult(App.getUserName());
                    }
                }, Config.errorListener);
    }

    public static void fetchUserInfo(Response.Listener<String> listener, String target) {
        RequestHelper.get("http://tieba.baidu.com/home/get/panel?ie=utf-8&un=" + Uri.encode(target),
                listener, Config.errorListener);
    }

    /** 我喜欢的吧，第 page 页 */
    public static void fetchLikes(int page, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // page is sent as the pn query value without further checking.
        RequestHelper.get("http://tieba.baidu.com/f/like/mylike?pn=" + page, listener, errorListener);
    }

    public static void fetchUrl(String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        RequestHelper.get(url, listener, errorListener);
    }
}
