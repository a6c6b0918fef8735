/*
 * Handles the JSON reply to a client-style sign-in for one forum. A zero error_code marks that
 * forum's bean as signed and redraws only its row in the fragment's adapter. Any other code shows
 * the server's error_msg in a toast and leaves the bean unchanged.
 */
package com.zq.fangzhihu.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zq.fangzhihu.base.App;
import com.zq.fangzhihu.bean.AppSignRes;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.tieba.ToastUtil;

class AppSignResponseListener implements Response.Listener<String> {
    final TiebaSignFragment fragment;
    final TieBaBean tieba;
    final int position;

    AppSignResponseListener(TiebaSignFragment fragment, TieBaBean tieba, int position) {
        this.fragment = fragment;
        this.tieba = tieba;
        this.position = position;
    }

    @Override
    public void onResponse(String s) {
        Gson gson = new Gson();
        AppSignRes appSignRes = gson.fromJson(s, AppSignRes.class);
        // On success the flag is set before notifyItemChanged, so the adapter rebinds that one row
        // from the updated bean.
        if (appSignRes.error_code == 0) {
            ToastUtil.showToast(App.getAppContext(), tieba.getName()
                    + ":客户端签到成功，经验更多哦~");
            tieba.setSign(true);
            fragment.signAdapter.notifyItemChanged(position);
        } else {
            ToastUtil.showToast(App.getAppContext(), tieba.getName()
                    + ":" + appSignRes.error_msg);
        }
    }
}
