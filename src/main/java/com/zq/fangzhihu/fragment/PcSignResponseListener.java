/*
 * Handles the JSON reply to a web-style sign-in for one forum. A zero `no` field marks the bean as
 * signed and rebinds its row. Otherwise the `error` text is toasted and the raw reply is logged.
 */
package com.zq.fangzhihu.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zq.fangzhihu.base.App;
import com.zq.fangzhihu.bean.SignRes;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.tieba.Logger;
import com.zq.fangzhihu.tieba.ToastUtil;

class PcSignResponseListener implements Response.Listener<String> {
    final TiebaSignFragment fragment;
    final TieBaBean tieba;
    final int position;

    PcSignResponseListener(TiebaSignFragment fragment, TieBaBean tieba, int position) {
        this.fragment = fragment;
        this.tieba = tieba;
        this.position = position;
    }

    @Override
    public void onResponse(String s) {
        Gson gson = new Gson();
        Logger.logDebug(s);
        SignRes signRes = gson.fromJson(s, SignRes.class);
        if (signRes.no == 0) {
            ToastUtil.showToast(fragment.getActivity(), tieba.getName() + ":PC签到成功");
            // The flag is set before notifyItemChanged, so the rebound row is drawn from the
            // signed bean.
            tieba.setSign(true);
            fragment.signAdapter.notifyItemChanged(position);
        } else {
            ToastUtil.showToast(App.getAppContext(), tieba.getName() + ":签到失败," +
                    signRes.error);
            Logger.logDebug(s);
        }
    }
}
