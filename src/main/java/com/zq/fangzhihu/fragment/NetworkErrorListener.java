/*
 * Handles failed Volley requests for a TiebaSignFragment by showing a short toast asking the user
 * to check the network.
 */
package com.zq.fangzhihu.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zq.fangzhihu.base.App;

class NetworkErrorListener implements Response.ErrorListener {
    final TiebaSignFragment fragment;

    NetworkErrorListener(TiebaSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(App.getAppContext(), "网络链接出错，请检查网络", Toast.LENGTH_SHORT).show();
        // Clear the spinner so a failed request does not leave the refresh indicator running.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
