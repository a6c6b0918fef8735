/*
 * Connects the DrawerLayout to the toolbar's navigation button so that pressing it opens and
 * closes the drawer. The open and close callbacks only pass through to ActionBarDrawerToggle, and
 * the owning MainActivity is kept in a field.
 */
package com.zq.fangzhihu.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final MainActivity mainActivity;

    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout dl, Toolbar tl, int openRes, int closeRes) {
        // openRes and closeRes are string resources that ActionBarDrawerToggle uses to describe
        // the open and close actions for accessibility.
        super(activity, dl, tl, openRes, closeRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
