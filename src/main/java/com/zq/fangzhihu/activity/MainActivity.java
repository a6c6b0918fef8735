/*
 * Main screen that holds a navigation drawer, a login form in the drawer header, and a container
 * where fragments are swapped. onCreate finds the views, sets up the toolbar, drawer, stored
 * credentials and first fragment, registers click listeners, and starts a startup request. Drawer
 * menu selections reuse cached fragments through showFragment. Login sends the form to
 * BaiduApi.login, and LoginResultHandler then updates the shared App login state and calls back
 * into updateLoginState. Logout clears that flag directly.
 */
package com.zq.fangzhihu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.appx.BDInterstitialAd;
import com.zq.fangzhihu.fragment.AboutFragment;
import com.zq.fangzhihu.fragment.MainFragment;
import com.zq.fangzhihu.fragment.PointsFragment;
import com.zq.fangzhihu.fragment.TiebaSignFragment;
import com.zq.fangzhihu.base.App;
import com.zq.fangzhihu.network.BaiduApi;
import com.zq.fangzhihu.tieba.Config;
import com.zq.fangzhihu.tieba.PreferenceUtil;
import com.zq.fangzhihu.tieba.ToastUtil;
import com.zq.yijianqian.R;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity
            implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * This is static, so the time of the last Back press is shared by every instance and outlives
     * the recreation of this activity within the process.
     */
    private static long lastBackPressTime = 0 ;
    /**
     * Passed to BaiduApi.login. The implementation used here is LoginResultHandler, which takes
     * the entered user name.
     */
    public static  interface  LoginResultCallback{
        /**
         * 登录完成
         * @param userName 登录的用户名
         */
        void onLoginResult(String userName) ;
    }

    private Toolbar toolbar ;
    /**
     * This has package visibility so that LoginResultHandler can close the drawers after a login.
     */
    DrawerLayout drawerLayout ;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;

    private FragmentManager fragmentManager ;
    /**
     * Caches fragments under the keys "main", "second", "third" and "forth". These are separate
     * from the transaction tags, so selecting an item again reuses the same instance instead of
     * creating a new one.
     */
    private HashMap<String,Fragment> fragmentMap ;

    private EditText usernameEdit ;
    private EditText passwordEdit ;
    private Button loginButton ;
    private Button testButton ;
    private TextView usernameText ;
    private Button logoutButton ;
    private LinearLayout loginLayout ;
    private RelativeLayout headerInfoLayout;

    private LoginResultCallback loginCallback ;
    private BDInterstitialAd interstitialAd ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initViews has to come first, because initDrawer and initListeners dereference the views
        // that it looks up.
        initViews();
        initDrawer();
        initListeners() ;
        // Starts a request whose response is handled by a StartupResponseListener bound to this
        // activity.
        BaiduApi.fetchSwitch(new StartupResponseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Two presses within one second exit. For example, a press at 5000 ms shows the toast, and
        // a press at 5800 ms passes 6000 > 5800 and leaves. A press at 6200 instead shows the
        // toast again.
        if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            ToastUtil.showToast(this, "再按一次退出程序");
        }
        // The time is updated on every press, so each press that only shows the toast starts a new
        // one-second window.
        lastBackPressTime = System.currentTimeMillis();
    }


    private void initListeners() {
        navigationView.setNavigationItemSelectedListener(this);
        loginButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    private void initDrawer() {
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);

        // Refills the login form from preferences, with an empty default the first time.
        usernameEdit.setText(PreferenceUtil.getStringOrDefault(this,"username",""));
        passwordEdit.setText(PreferenceUtil.getStringOrDefault(this,"password",""));

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerToggle = new DrawerToggle(this,this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        // syncState sets the toggle icon to match the drawer's current open or closed state. The
        // listener then keeps the toggle in step as the drawer slides.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
        fragmentManager = getSupportFragmentManager();

        MainFragment mainFragment = new MainFragment() ;
        fragmentMap = new HashMap<>() ;
        fragmentMap.put("main",mainFragment) ;
        // The main fragment is shown first and is also cached under "main", so navigation item 1
        // reuses it later.
        showFragment(mainFragment,"MAIN",getString(R.string.app_name)) ;

        // This runs last, so the header matches whatever login state App holds when the activity
        // is created.
        updateLoginState();
    }

    /**
     * 更新登录状态显示
     */
    final void updateLoginState(){
        // Exactly one of the two header layouts is visible: the login form when logged out, and
        // the user name panel when logged in.
        if(App.isLoggedIn()) {
            usernameText.setText(App.getUserName()) ;
            loginLayout.setVisibility(View.GONE);
            headerInfoLayout.setVisibility(View.VISIBLE);
        }else {
            loginLayout.setVisibility(View.VISIBLE);
            headerInfoLayout.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        toolbar = (Toolbar)findViewById(R.id.tl_custom);
        drawerLayout = (DrawerLayout)findViewById(R.id.dl_left);
        navigationView = (NavigationView) findViewById(R.id. nav_view );
        usernameEdit = (EditText)findViewById(R.id.username_et);
        passwordEdit = (EditText)findViewById(R.id.psd_et);
        loginButton = (Button)findViewById(R.id.login_btn);
        testButton = (Button)findViewById(R.id.test);
        usernameText = (TextView)findViewById(R.id.username_tv);
        logoutButton = (Button)findViewById(R.id.logout_btn);
        loginLayout = (LinearLayout)findViewById(R.id.header_login_ll);
        headerInfoLayout = (RelativeLayout)findViewById(R.id.header_info_rl);
        interstitialAd = new BDInterstitialAd(this,"YOUR_APP_KEY","YOUR_AD_ID");
        interstitialAd.setAdListener(new AdEventLogger(this));
        // Loading starts at creation. doLogin later checks isLoaded before it shows the ad, and
        // asks for another load if the ad is not ready.
        interstitialAd.loadAd();
        interstitialAd.showAd();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each case looks up its fragment by key, creates it and caches it only on first use, and
        // then shows it with its own tag and title. Unknown ids show nothing new.
        switch (menuItem.getItemId()){
            case  R.id.navigation_item_1:
                Fragment mainFragment = fragmentMap.get("main");
                if(mainFragment ==null){
                    mainFragment = new MainFragment() ;
                    fragmentMap.put("main",mainFragment) ;
                }
                showFragment(mainFragment,"MAIN",getString(R.string.app_name)) ;
                break ;
            case  R.id.navigation_item_2:
                Fragment secondFragment = fragmentMap.get("second");
                if(secondFragment ==null){
                    secondFragment = new TiebaSignFragment() ;
                    fragmentMap.put("second",secondFragment) ;
                }
                showFragment(secondFragment,"SECOND","一键签到") ;
                break ;
            case  R.id.navigation_item_3:
                Fragment thirdFragment = fragmentMap.get("third");
                if(thirdFragment ==null){
                    thirdFragment = new AboutFragment() ;
                    fragmentMap.put("third",thirdFragment) ;
                }
                showFragment(thirdFragment,"THIRD","抢二楼") ;
                break ;
            case  R.id.navigation_item_4:
                Fragment forthFragment = fragmentMap.get("forth");
                if(forthFragment ==null){
                    forthFragment  = new PointsFragment() ;
                    fragmentMap.put("forth",forthFragment) ;
                }
                showFragment(forthFragment,"FORTH","软件设置") ;
                break ;
            default:break ;
        }
        // The item is checked explicitly because the method returns false, and the NavigationView
        // listener treats false as not selecting the item.
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();

        return false ;
    }

    /**
     * replace removes whatever fragment is in main_container. The transaction is not added to the
     * back stack, so Back is left to onBackPressed's double-press logic. The title is set at once,
     * although commit runs asynchronously.
     */
    private void showFragment(Fragment fragment,String tag,String title){
        fragmentManager
                .beginTransaction()
                .replace(R.id.main_container,fragment,tag)
                .commit();
        toolbar.setTitle(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.login_btn:
                doLogin() ;
                break ;
            case R.id.test:
                // Fetches user information for Config.testTarget, and the result is handled by
                // TestResponseListener.
                BaiduApi.fetchUserInfo(new TestResponseListener(this), Config.testTarget);
                break ;
            case R.id.logout_btn:
                // Logout only clears the flag. The user name stays in App and the header switches
                // back to the login form.
                App.setLoggedIn(false);
                updateLoginState();
                break;
            default:break;
        }
    }

    /**
     * 登录
     */
    private void doLogin(){
        // Shows the interstitial ad only when it has loaded. Otherwise it logs the miss and
        // requests a load for a later attempt.
        if (interstitialAd.isLoaded()) {
            interstitialAd.showAd();
        } else {
            Log.i("MainActivity", "AppX Interstitial Ad is not ready");
            interstitialAd.loadAd();
        }
        final String username = usernameEdit.getText().toString() ;
        final String password = passwordEdit.getText().toString() ;
        // The user name is saved for the next launch, but the password preference is overwritten
        // with an empty value, so initDrawer only restores the name.
        PreferenceUtil.putString(this,"username",username);
        PreferenceUtil.putString(this,"password","");
        // A new handler is created on each login. Through it, a successful result writes the App
        // state, refreshes the header and closes the drawer.
        loginCallback = new LoginResultHandler(this);
        BaiduApi.login(username,password,this,loginCallback);
    }


}
