/*
 * Volley success listener that only passes the response body to Logger.logDebug. Unlike the
 * startup listener, it starts no follow-up request.
 */
package com.zq.fangzhihu.activity;

import com.android.volley.Response;
import com.zq.fangzhihu.tieba.Logger;

class TestResponseListener implements Response.Listener<String> {
    final MainActivity mainActivity;

    TestResponseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        Logger.logDebug(response);
    }
}
