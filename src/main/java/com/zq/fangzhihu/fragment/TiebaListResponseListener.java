/*
 * Drives paged loading of the forum list. Each parsed page is appended to the fragment's
 * tiebaList, and the next page is requested, so pages load strictly one after another. A null
 * parse result ends the chain: it redraws the whole grid, stops the refresh spinner and starts the
 * per-forum status checks.
 */
package com.zq.fangzhihu.fragment;

import com.android.volley.Response;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.tieba.Logger;
import com.zq.fangzhihu.tieba.TiebaApi;
import com.zq.fangzhihu.tieba.ToastUtil;

import java.util.List;

class TiebaListResponseListener implements Response.Listener<String> {
    final TiebaSignFragment fragment;
    final int page;

    TiebaListResponseListener(TiebaSignFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(String s) {
        Logger.logDebug(s);
        List<TieBaBean> newTiebas = TiebaApi.parseForumList(s);
        // Only null stops the chain. An empty but non-null page still requests the next page.
        if (newTiebas != null) {
            fragment.tiebaList.addAll(newTiebas);
            // 请求下一页
            fragment.loadTiebaPage(page + 1);
        } else {
            // 没有更多页了
            ToastUtil.showToast(fragment.getActivity(), "成功获取所有贴吧信息");
            fragment.signAdapter.notifyDataSetChanged();
            fragment.swipeRefresh.setRefreshing(false);

            // 获得贴吧列表之后，获取所有贴吧的签到情况
            fragment.
                    fetchSignStatus();
        }
    }
}
