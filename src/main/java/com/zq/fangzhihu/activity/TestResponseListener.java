package com.zq.fangzhihu.activity;

import com.a.a.p;
import com.zq.fangzhihu.tieba.Logger;

class TestResponseListener implements p.b<String> {
    final MainActivity mainActivity;

    TestResponseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(String response) {
        Logger.logDebug(response);
    }
}
