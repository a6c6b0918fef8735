/*
 * Robolectric tests that drive MainActivity the way a user would: tapping the toolbar's navigation
 * button, drawer items, tabs and buttons, then checking which screens, titles and states appear.
 * setUp starts TestEnv, builds a new MainActivity through its whole start-up, and keeps its
 * toolbar and navigation drawer for the helpers. Most helpers find views by their visible text or
 * content description rather than by id: show() opens a drawer item's screen, and login() fills in
 * and submits the drawer's form. Tests that need an account call login() first. Tests that open
 * other screens take the Intent MainActivity recorded and build that activity themselves.
 */
package com.zq.fangzhihu.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.zq.fangzhihu.TestEnv;
import com.zq.fangzhihu.fragment.AboutFragment;
import com.zq.fangzhihu.fragment.MainFragment;
import com.zq.fangzhihu.fragment.PointsFragment;
import com.zq.fangzhihu.fragment.TiebaSignFragment;
import com.zq.fangzhihu.tabs.TabOneFragment;
import com.zq.fangzhihu.tabs.TabThreeFragment;
import com.zq.fangzhihu.tabs.TabTwoFragment;
import com.zq.yijianqian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens built on the support library, worked as a user works them from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SupportUiTest {
    /**
     * Kept so a test can move the activity through later lifecycle steps, as
     * mainScreenTabsShowTheirPages does with pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Toolbar toolbar;
    private NavigationView drawer;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built and stopped in tearDown, so each test's activity
        // runs inside its own TestEnv session.
        TestEnv.start(3);
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views are attached and can be clicked straight away.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The navigation button inside this toolbar has no id or text, only a content description,
        // which is why helpers locate it with find(toolbar, "打开菜单").
        toolbar = (Toolbar) activity.findViewById(R.id.tl_custom);
        drawer = (NavigationView) activity.findViewById(R.id.nav_view);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /** The first view under root showing or described by text. */
    private static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // TextView matching is a case-insensitive substring test, so "吧1" also matches "吧10".
        // get(0) takes the first match in traversal order. If nothing matches, get(0) throws
        // IndexOutOfBoundsException, which fails the calling test.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views.get(0);
    }

    /** The texts shown under view, in order. */
    private static List<String> texts(View view) {
        // Walks the tree depth-first, in child order. Hidden children are included, so this is
        // layout order, not necessarily on-screen position.
        List<String> texts = new ArrayList<>();
        // EditText and Button are TextView subclasses, so they count as leaves too; the children
        // of a TextView are never walked.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the drawer item, returns the screen shown. */
    private Fragment show(String item) throws Exception {
        // Each tap is followed by a 500 idle so the drawer has finished opening, or closing,
        // before the next step reads or clicks it. The item's click goes to the parent of the
        // matched text, which is the whole menu row.
        find(toolbar, "打开菜单").performClick();
        TestEnv.idleFor(500);
        ((View) find(drawer, item).getParent()).performClick();
        TestEnv.idleFor(500);
        // Whatever fragment occupies the main container after the drawer's transaction, possibly
        // the same instance as before.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Logs in from the drawer, once the login page's cookie is in. */
    private void login() throws Exception {
        // Waits until the default CookieHandler holds any cookie. The cast throws
        // ClassCastException if that handler is not a CookieManager. assertTrue fails the test if
        // idleUntil gives up.
        assertTrue(TestEnv.idleUntil(() -> !((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().isEmpty()));
        find(toolbar, "打开菜单").performClick();
        TestEnv.idleFor(500);
        ((EditText) activity.findViewById(R.id.username_et)).setText(TestEnv.USER);
        ((EditText) activity.findViewById(R.id.psd_et)).setText(TestEnv.PASSWORD);
        activity.findViewById(R.id.login_btn).performClick();
        // A successful login is recognised only by the drawer closing and the navigation button
        // returning to its "open" description.
        assertTrue(TestEnv.idleUntil(() -> !drawer.isShown() && "打开菜单".contentEquals(toolbar.getNavigationContentDescription())));
    }

    @Test
    public void navigationButtonOpensAndClosesTheDrawerAndLoginClosesIt() throws Exception {
        View button = find(toolbar, "打开菜单");
        button.performClick();
        TestEnv.idleFor(500);
        assertTrue(drawer.isShown());
        // The same button's content description flips between "关闭菜单" and "打开菜单" as the drawer
        // opens and closes.
        assertEquals("关闭菜单", button.getContentDescription());
        button.performClick();
        TestEnv.idleFor(500);
        assertFalse(drawer.isShown());
        assertEquals("打开菜单", button.getContentDescription());
        // Ends with a login, which checks that submitting the form closes the drawer.
        login();
    }

    @Test
    public void drawerItemsShowTheirScreensAndReuseThem() throws Exception {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.main_container), shown = null;
        String[] items = {"一键签到", "抢二楼", "软件设置", "首页"};
        // The four arrays are matched by index. For example, i = 3 taps "首页", expects
        // navigation_item_1 to be checked, MainFragment to be shown, and the toolbar title "一键签到".
        int[] ids = {R.id.navigation_item_2, R.id.navigation_item_3, R.id.navigation_item_4, R.id.navigation_item_1};
        String[] titles = {"一键签到", "抢二楼", "软件设置", "一键签到"};
        Class<?>[] screens = {TiebaSignFragment.class, AboutFragment.class, PointsFragment.class, MainFragment.class};
        for (int i = 0; i < items.length; i++) {
            shown = show(items[i]);
            assertTrue(screens[i].isInstance(shown) && shown.getView().isShown());
            assertEquals(titles[i], toolbar.getTitle());
            assertTrue(drawer.getMenu().findItem(ids[i]).isChecked());
            assertFalse(drawer.isShown());
        }
        // Coming back to "首页" must give the very MainFragment instance that was there at start,
        // not a new one.
        assertSame(main, shown);
        assertTrue(page(main, 0).getView().isShown());
    }

    @Test
    public void mainScreenTabsShowTheirPages() throws Exception {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_vp);
        String[] titles = {"使用说明", "积分说明", "关于"};
        Class<?>[] pages = {TabOneFragment.class, TabTwoFragment.class, TabThreeFragment.class};
        // Tabs are tapped from last to first, so every tap, including the final one on tab 0,
        // moves away from the page currently showing.
        for (int i = 2; i >= 0; i--) {
            ((View) find(activity.findViewById(R.id.main_tablayout), titles[i]).getParent()).performClick();
            TestEnv.idleFor(800);
            Fragment page = page(main, i);
            // Only the page the pager currently shows has its user-visible hint set, so this also
            // checks that the pager really moved.
            assertTrue(pages[i].isInstance(page) && page.getUserVisibleHint() && page.getView().isShown());
            ViewGroup banner = page.getView().findViewById(R.id.appx_banner_container);
            assertTrue(banner.getChildAt(0) instanceof BDBannerAd);
        }
        Object adapter = pager.getAdapter();
        // The pager must keep the same adapter object across a pause and resume.
        controller.pause().resume();
        assertSame(adapter, pager.getAdapter());
    }

    /** The main screen's tab page at position, as its pager adapter tags it. */
    private static Fragment page(Fragment main, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", and the
        // default item id is the position. For example, position 1 looks up "android:switcher:" +
        // R.id.main_vp + ":1".
        return main.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_vp + ":" + position);
    }

    /** Taps the settings screen's button, returns the screen it opens. */
    private Activity open(int button, Class<? extends Activity> screen) throws Exception {
        show("软件设置").getView().findViewById(button).performClick();
        // Robolectric does not launch started activities. The Intent MainActivity recorded is read
        // back here and used to build and set up the target activity by hand.
        return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The 57 rows 'A'..'y', scrolled to the last, and the toolbar's options menu. */
    private static void assertRowsAndMenu(Activity screen) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // 'A' is 65 and 'y' is 121, so a row for every character from 'A' to 'y' gives 121 - 65 +
        // 1 = 57 rows.
        assertEquals(57, list.getAdapter().getItemCount());
        assertEquals("A", texts(list).get(0));
        // texts() only sees rows that have been laid out, so the last row is checked only after
        // scrolling to position 56 and idling for a layout pass.
        list.scrollToPosition(56);
        TestEnv.idleFor(50);
        List<String> rows = texts(list);
        assertEquals("y", rows.get(rows.size() - 1));
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        assertEquals("设置", toolbar.getMenu().findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void coordinatorLayoutScreen() throws Exception {
        Activity screen = open(R.id.btn1, CoordinatorLayoutActivity.class);
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        assertEquals("ToolbarTitle", toolbar.getTitle());
        assertEquals("SubTitle", toolbar.getSubtitle());
        assertNotNull(toolbar.getLogo());
        assertNotNull(toolbar.getNavigationIcon());
        // The expected list is in child order. texts() does not skip hidden tabs, so all seven tab
        // labels must be present.
        assertEquals(List.of("Tab1", "Tab2", "Tab3", "Tab4", "Tab5", "Tab6", "Tab7"), texts(screen.findViewById(R.id.tabs)));
        assertRowsAndMenu(screen);
    }

    @Test
    public void collapsingToolbarLayoutScreen() throws Exception {
        Activity screen = open(R.id.btn2, CollapsingToolbarLayoutActivity.class);
        assertEquals("收缩收缩收缩", ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar)).getTitle());
        // Checks that the DISPLAY_HOME_AS_UP bit is set in the support action bar's display
        // options.
        assertTrue((((AppCompatActivity) screen).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertRowsAndMenu(screen);
    }

    /** The check-in state the forum's row shows. */
    private static CharSequence signState(View list, String forum) {
        // Goes from the forum's name view up to its row, then reads the row's check-in label.
        return ((TextView) ((View) find(list, forum).getParent()).findViewById(R.id.tieba_sign_tv)).getText();
    }

    @Test
    public void forumListShowsTwoColumnsRedrawsRowsAndRefreshesOnDrag() throws Exception {
        login();
        View list = show("一键签到").getView();
        // The list is filled after the screen shows, so this waits until at least one forum row
        // exists.
        assertTrue(TestEnv.idleUntil(() -> list.findViewById(R.id.tieba_name_tv) != null));
        int[] first = new int[2], second = new int[2];
        find(list, "吧1").getLocationOnScreen(first);
        find(list, "吧2").getLocationOnScreen(second);
        // "吧1" lying left of "吧2" on the same line means the rows are laid out in at least two
        // columns.
        assertTrue(first[0] < second[0] && first[1] == second[1]);
        ((View) find(list, "吧1").getParent()).performClick();
        assertTrue(TestEnv.idleUntil(() -> signState(list, "吧1").equals("已签到")));
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_widget);
        long t = SystemClock.uptimeMillis();
        // A downward drag at x 50 from y 10 to y 400, then released, is meant to pull the
        // SwipeRefreshLayout far enough to start a refresh. Every event uses the same down and
        // event time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        // After the refresh finishes, the reloaded row must still show the forum as checked in.
        assertTrue(TestEnv.idleUntil(() -> !swipe.isRefreshing() && signState(list, "吧1").equals("已签到")));
    }

    @Test
    public void secondBackWithinASecondFinishes() {
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press follows the first with no idling in between, so it falls within the
        // one-second window.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
