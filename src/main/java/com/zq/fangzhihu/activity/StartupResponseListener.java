/*
 * Volley success listener that passes the response body to Logger.logDebug and then calls
 * BaiduApi.fetchLoginPage, so the login-page request follows this response.
 */
package com.zq.fangzhihu.activity;

import com.android.volley.Response;
import com.zq.fangzhihu.network.BaiduApi;
import com.zq.fangzhihu.tieba.Logger;

class StartupResponseListener implements Response.Listener<String> {
    final MainActivity mainActivity;

    StartupResponseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        Logger.logDebug(response);

        BaiduApi.fetchLoginPage();
    }
}
