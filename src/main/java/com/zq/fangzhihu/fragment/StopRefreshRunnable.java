/*
 * Runnable that turns off the refresh indicator of its fragment's swipeRefresh when run, the
 * counterpart of StartRefreshRunnable.
 */
package com.zq.fangzhihu.fragment;

class StopRefreshRunnable implements Runnable {
    final TiebaSignFragment fragment;

    StopRefreshRunnable(TiebaSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
