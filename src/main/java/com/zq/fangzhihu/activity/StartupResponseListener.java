package com.zq.fangzhihu.activity;

import com.a.a.p;
import com.zq.fangzhihu.network.BaiduApi;
import com.zq.fangzhihu.tieba.Logger;

class StartupResponseListener implements p.b<String> {
    final MainActivity mainActivity;

    StartupResponseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(String response) {
        Logger.logDebug(response);

        BaiduApi.fetchLoginPage();
    }
}
