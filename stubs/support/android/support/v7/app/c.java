/*
 * Stands in for the support library's ActionBarDrawerToggle (android.support.v7.app.c in the
 * obfuscated code): the toolbar's navigation button opens and closes the drawer and says which it
 * will do.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Toolbar;

public class c implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openRes;
    private final int closeRes;

    public c(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** syncState */
    public void a() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen() ? closeRes : openRes);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen()) {
                drawerLayout.b();
            } else {
                drawerLayout.openDrawer();
            }
        });
    }

    /** onDrawerOpened */
    @Override
    public void a(View drawerView) {
        toolbar.setNavigationContentDescription(closeRes);
    }

    /** onDrawerClosed */
    @Override
    public void b(View drawerView) {
        toolbar.setNavigationContentDescription(openRes);
    }
}
