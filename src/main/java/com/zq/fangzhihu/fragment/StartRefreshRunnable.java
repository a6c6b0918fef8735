/*
 * Runnable that turns on the refresh indicator of its fragment's swipeRefresh when run.
 */
package com.zq.fangzhihu.fragment;

class StartRefreshRunnable implements Runnable {
    final TiebaSignFragment fragment;

    StartRefreshRunnable(TiebaSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
    }
}
