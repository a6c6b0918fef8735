/*
 * Handles a finished login by storing the user name and the logged-in flag in App, then refreshing
 * MainActivity's drawer header and closing the drawer. The App state must be set before
 * updateLoginState reads it.
 */
package com.zq.fangzhihu.activity;

import com.zq.fangzhihu.base.App;

class LoginResultHandler implements MainActivity.LoginResultCallback {
    final MainActivity mainActivity;

    LoginResultHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onLoginResult(String userName) {
        App.setUserName(userName);
        App.setLoggedIn(true);
        mainActivity.updateLoginState();
        mainActivity.drawerLayout.closeDrawers();
    }
}
