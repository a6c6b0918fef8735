/*
 * Reads one forum's sign-in status reply. When data.user_info.is_sign_in is 1, it marks that
 * forum's bean signed and rebinds its row. Any other value leaves the bean as it was, so this path
 * never clears a signed flag.
 */
package com.zq.fangzhihu.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zq.fangzhihu.bean.SingInfoBean;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.tieba.Logger;

class SignInfoResponseListener implements Response.Listener<String> {
    final TiebaSignFragment fragment;
    final TieBaBean tieba;
    final int position;

    SignInfoResponseListener(TiebaSignFragment fragment, TieBaBean tieba, int position) {
        this.fragment = fragment;
        this.tieba = tieba;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Logger.logDebug("signinfo" + response);
        Gson gson = new Gson();
        // Malformed JSON, or a null data or user_info, throws inside this block; the exception is
        // only printed and the bean stays unchanged.
        try {
            SingInfoBean tmpBean = gson.fromJson(response, SingInfoBean.class);
            if (tmpBean.data.user_info.is_sign_in == 1) {
                tieba.setSign(true);
                fragment.signAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
