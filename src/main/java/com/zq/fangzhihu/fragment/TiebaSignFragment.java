/*
 * Lists the user's forums in a two-column staggered grid and signs them in with one request per
 * forum. Loading starts on first view creation or on pull-to-refresh. loadTiebaPage chains page by
 * page into tiebaList through TiebaListResponseListener, and then fetchSignStatus asks each forum
 * for its status. Tapping an item or the floating button calls signPc or signApp, chosen by the
 * "SING_TYPE" preference. The response listeners mark beans signed and rebind rows, which is why
 * tiebaList, signAdapter and swipeRefresh are package-visible.
 */
package com.zq.fangzhihu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.zq.fangzhihu.adapter.TiebaAdapter;
import com.zq.fangzhihu.base.App;
import com.zq.fangzhihu.base.BaseFragment;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.network.BaiduApi;
import com.zq.fangzhihu.tieba.Config;
import com.zq.fangzhihu.tieba.PreferenceUtil;
import com.zq.fangzhihu.tieba.TiebaApi;
import com.zq.fangzhihu.tieba.ToastUtil;
import com.zq.yijianqian.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TiebaSignFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private BDBannerAd bannerAd;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private FloatingActionButton signButton;
    TiebaAdapter signAdapter;
    private RelativeLayout bannerContainer;

    /**
     * Shared by the adapter and all listeners. It is only cleared and appended to, never
     * reassigned, because signAdapter was constructed on this instance.
     */
    ArrayList<TieBaBean> tiebaList = new ArrayList<>();

    private BDInterstitialAd interstitialAd;
    private boolean hasLoaded = false;

    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call builds views, loads data and adds ads; later calls return the
        // existing view without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_second, container, false);
            initViews();
            initData();
            loadInterstitialAd();
        } else {
            Log.i("SecondFragment", "use cache view");
        }
        return rootView;
    }

    private void initData() {
        // Both runnables go to swipeRefresh's message queue, so a StopRefreshRunnable posted below
        // runs after this one.
        swipeRefresh.post(new StartRefreshRunnable(this));
        signAdapter = new TiebaAdapter(getActivity(), tiebaList);
        signAdapter.setOnItemClickListener(new TiebaItemClickListener(this));
        recyclerView.setAdapter(signAdapter);
        if (App.isLoggedIn()) {
            tiebaList.clear();
            loadTiebaPage(1);
        } else {
            ToastUtil.showToast(getActivity(), "快滑出左侧菜单先登录吧~");
            swipeRefresh.post(new StopRefreshRunnable(this));
        }
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        swipeRefresh.setColorSchemeColors(-14059009);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        signButton = (FloatingActionButton) rootView.findViewById(R.id.sign_btn);
        signButton.setOnClickListener(this);
        // Each banner is added to its own container. The two fields are reused, so afterward they
        // hold only the second banner and container.
        bannerAd = new BDBannerAd(getActivity(), "YOUR_APPX_API_KEY",
                "YOUR_TIEBA_BANNER_AD_ID");
        bannerAd.setAdSize(1);
        bannerAd.setAdListener(new TiebaBannerAdListener(this));
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.appx_banner_container);
        bannerContainer.addView(bannerAd);
        bannerAd = new BDBannerAd(getActivity(), "YOUR_APPX_API_KEY",
                "YOUR_TIEBA_SECOND_BANNER_AD_ID");
        bannerAd.setAdSize(1);
        bannerAd.setAdListener(new TiebaSecondBannerAdListener(this));
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.appx_banner_container2);
        bannerContainer.addView(bannerAd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and replaces the interstitial object each time. On the first
        // display it runs twice, once from onCreateView and once here.
        loadInterstitialAd();
        if (!App.isLoggedIn()) {
            ToastUtil.showToast(getActivity(), "要先登录噢~");
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd() {
        interstitialAd = new BDInterstitialAd(getActivity(), "YOUR_APPX_API_KEY",
                "YOUR_INTERSTITIAL_AD_ID");
        interstitialAd.setAdListener(new TiebaInterstitialAdListener(this));
        interstitialAd.loadAd();
        interstitialAd.showAd();
    }

    /**
     * 加载贴吧列表的一页
     */
    void loadTiebaPage(int pageNum) {
        // The page number travels inside the response listener, which calls back here with pageNum
        // + 1. Request errors go to NetworkErrorListener.
        BaiduApi.fetchLikes(pageNum, new TiebaListResponseListener(this, pageNum),
                new NetworkErrorListener(this));
    }

    @Override
    public void onRefresh() {
        // The grid empties at once; rows come back only when the last page has arrived and the
        // listener calls notifyDataSetChanged.
        tiebaList.clear();
        signAdapter.notifyDataSetChanged();
        if (App.isLoggedIn()) {
            loadTiebaPage(1);
        } else {
            ToastUtil.showToast(getActivity(), "快滑出左侧菜单先登录吧~");
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 获取每个贴吧的签到状态
     */
    public void fetchSignStatus() {
        ToastUtil.showToast(getActivity(), "开始获取签到情况");
        // Each listener receives i as its adapter position, which matches the bean's place in
        // tiebaList at the time the request is sent.
        for (int i = 0; i < tiebaList.size(); i++) {
            TieBaBean t = tiebaList.get(i);
            BaiduApi.fetchUrl(t.getUrl_check_sign(),
                    new SignInfoResponseListener(this, t, i),
                    Config.errorListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_btn:
                // The sign-in below runs whether or not the interstitial was ready; when it was
                // not, only a new load is started.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.showAd();
                } else {
                    Log.i("SecondFragment", "AppX Interstitial Ad is not ready");
                    interstitialAd.loadAd();
                }
                signAll();
                break;
            default:
                break;
        }
    }

    /**
     * 签到
     */
    private void signAll() {
        if (!App.isLoggedIn()) {
            ToastUtil.showToast(getActivity(), "要先登录噢~");
        } else {
            for (int i = 0; i < tiebaList.size(); i++) {
                final TieBaBean tieba = tiebaList.get(i);
                // Already-signed forums each get a toast, so a fully signed list shows one toast
                // per forum and sends no requests.
                if (tieba.isSign()) {
                    ToastUtil.showToast(getActivity(), tieba.getName() + "已经签过，跳过");
                } else {
                    // Read once per unsigned forum inside the loop: 1, also the default, picks the
                    // PC path, and any other value picks the app path.
                    int sign = PreferenceUtil.getInt(getActivity(), "SING_TYPE", 1);
                    if (sign == 1) {
                        signPc(tieba, i);
                    } else {
                        signApp(tieba, i);
                    }

                }
            }
        }
    }

    /**
     * 客户端签到
     */
    void signApp(final TieBaBean tieba, final int position) {
        // The reply goes to AppSignResponseListener. An UnsupportedEncodingException from TiebaApi
        // is only printed, which leaves the forum unsigned and shows the user nothing.
        try {
            TiebaApi.fetchForumPage(tieba.getName(),
                    new AppSignResponseListener(this, tieba, position));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网页版签到
     */
    void signPc(final TieBaBean tieba, final int position) {
        // Passes the forum name and a PcSignResponseListener, whose handler parses a SignRes. As
        // in signApp, an encoding exception is only printed.
        try {
            TiebaApi.fetchTbs(
                    tieba.getName(),
                    new PcSignResponseListener(this, tieba, position)
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
