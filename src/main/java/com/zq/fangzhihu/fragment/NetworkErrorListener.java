package com.zq.fangzhihu.fragment;

import android.widget.Toast;

import com.a.a.p;
import com.a.a.u;
import com.zq.fangzhihu.base.App;

class NetworkErrorListener implements p.a_2 {
    final TiebaSignFragment fragment;

    NetworkErrorListener(TiebaSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u volleyError) {
        Toast.makeText(App.getAppContext(), "网络链接出错，请检查网络", Toast.LENGTH_SHORT).show();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
