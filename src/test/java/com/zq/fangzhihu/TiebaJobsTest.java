/*
 * Drives the forum check-in app end to end in Robolectric against the stub server from TestEnv,
 * set up with 25 liked forums. Helpers start MainActivity, log in through the drawer's fields,
 * choose drawer items, and read list rows after scrolling them into view. The tests cover login
 * and logout, the forum list, check-ins by tap and by the sign button, client mode from settings,
 * refresh by pulling, and failures. Waits go through idleUntil, and toasts are matched by exact
 * text.
 */
package com.zq.fangzhihu;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zq.fangzhihu.activity.MainActivity;
import com.zq.fangzhihu.base.App;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.tieba.TiebaApi;
import com.zq.yijianqian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Collections;
import java.util.List;

import static com.zq.fangzhihu.TestEnv.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiebaJobsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.start(25);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends View> T v(int id) {
        // Unchecked cast to the view type the caller assigns, so a wrong type fails at that
        // assignment.
        return (T) activity.findViewById(id);
    }

    /** Starts the app, waits for the login page's cookie, logs in from the drawer. */
    private void login(String user, String password) throws Exception {
        start();
        // Login is tried only once the login page's cookie is in the default CookieManager.
        assertTrue(idleUntil(() -> !((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().isEmpty()));
        ((EditText) v(R.id.username_et)).setText(user);
        ((EditText) v(R.id.psd_et)).setText(password);
        v(R.id.login_btn).performClick();
    }

    /** Chooses the drawer's item, as a tap on it does. */
    private void nav(int item) {
        ((NavigationView) v(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Running the main looper lets work posted by the drawer item finish before views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row i of the forum list, scrolled into view; null when the list has no such row. */
    private View row(int i) {
        RecyclerView list = v(android.R.id.list);
        // Only attached rows have a view holder, so the list scrolls and lays out a frame first; a
        // position past the end gives null.
        list.scrollToPosition(i);
        TestEnv.frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private String sign(int i) {
        return ((TextView) row(i).findViewById(R.id.tieba_sign_tv)).getText().toString();
    }

    private boolean toast(String text) {
        return ShadowToast.showedToast(text);
    }

    private void openForumList() throws Exception {
        // The list is opened only after login finishes, since while logged out the item shows a
        // prompt and nothing loads.
        assertTrue(idleUntil(App::isLoggedIn));
        nav(R.id.navigation_item_2);
        assertTrue(idleUntil(() -> toast("成功获取所有贴吧信息")));
    }

    @Test
    public void startLoginLogout() throws Exception {
        login(TestEnv.USER, TestEnv.PASSWORD);
        assertTrue(ShadowLog.getLogsForTag("yijianqian").stream().anyMatch(l -> l.msg.contains("\"open\"")));
        ((DrawerLayout) v(R.id.dl_left)).openDrawer(Gravity.START);
        assertTrue(idleUntil(App::isLoggedIn));
        assertEquals("tester", ((TextView) v(R.id.username_tv)).getText().toString());
        assertEquals(View.GONE, v(R.id.header_login_ll).getVisibility());
        // The drawer, opened before login finished, closes by itself once logged in.
        assertTrue(idleUntil(() -> !((DrawerLayout) v(R.id.dl_left)).isDrawerOpen(Gravity.START)));

        start();
        // A fresh activity shows the remembered user name but an empty password.
        assertEquals("tester", ((EditText) v(R.id.username_et)).getText().toString());
        assertEquals("", ((EditText) v(R.id.psd_et)).getText().toString());
        v(R.id.logout_btn).performClick();
        assertEquals(View.VISIBLE, v(R.id.header_login_ll).getVisibility());
        assertFalse(App.isLoggedIn());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysLoggedOut() throws Exception {
        login(TestEnv.USER, "wrong");
        assertTrue(idleUntil(() -> toast("帐号或密码错误")));
        ((EditText) v(R.id.psd_et)).setText("");
        v(R.id.login_btn).performClick();
        assertTrue(idleUntil(() -> toast("请填写帐号和密码")));
        assertFalse(App.isLoggedIn());
        assertEquals(View.VISIBLE, v(R.id.header_login_ll).getVisibility());
    }

    @Test
    public void testButtonLogsUserInfo() throws Exception {
        start();
        v(R.id.test).performClick();
        // The test button asks for the user named in Config.testTarget, and the answer is logged
        // with that name.
        assertTrue(idleUntil(() -> ShadowLog.getLogsForTag("yijianqian").stream()
                .anyMatch(l -> l.msg.contains("\"name\":\"tester\""))));
    }

    @Test
    public void forumListThenPcCheckIns() throws Exception {
        login(TestEnv.USER, TestEnv.PASSWORD);
        openForumList();
        // Forum 25 is row 24, and its level is 25 % 10 + 1 = 6.
        assertEquals("吧25", ((TextView) row(24).findViewById(R.id.tieba_name_tv)).getText().toString());
        assertEquals("LV6 等级6", ((TextView) row(24).findViewById(R.id.tieba_level_tv)).getText().toString());
        assertEquals("未签到", sign(0));

        row(0).performClick();
        // A row tap checks in that forum the PC way and updates its label.
        assertTrue(idleUntil(() -> sign(0).equals("已签到") && toast("吧1:PC签到成功")));
        v(R.id.sign_btn).performClick();
        // The sign button skips an already checked forum with a toast and checks in the others;
        // rows 12 and 24 stand for them.
        assertTrue(toast("吧1已经签过，跳过"));
        assertTrue(idleUntil(() -> sign(24).equals("已签到") && sign(12).equals("已签到")));
        row(0).performClick();
        // A second tap on a checked forum gets the server's already-signed refusal.
        assertTrue(idleUntil(() -> toast("吧1:签到失败,亲，你之前已经签过了")));

        RecyclerView list = v(android.R.id.list);
        pull(v(R.id.swipe_refresh_widget));
        // A refresh first empties the list, then reloads all 25 rows with the check-in state the
        // server kept.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 25 && sign(24).equals("已签到")));
    }

    @Test
    public void clientCheckInAsChosenInSettings() throws Exception {
        login(TestEnv.USER, TestEnv.PASSWORD);
        assertTrue(idleUntil(App::isLoggedIn));
        nav(R.id.navigation_item_4);
        // The client check-in choice in settings survives a new activity.
        v(R.id.app_sign_rb).performClick();
        start();
        nav(R.id.navigation_item_4);
        assertTrue(((RadioButton) v(R.id.app_sign_rb)).isChecked());

        openForumList();
        row(1).performClick();
        assertTrue(idleUntil(() -> sign(1).equals("已签到") && toast("吧2:客户端签到成功，经验更多哦~")));
        row(1).performClick();
        assertTrue(idleUntil(() -> toast("吧2:亲，你之前已经签过了")));
    }

    @Test
    public void notLoggedInMakesNoRequest() throws Exception {
        start();
        nav(R.id.navigation_item_2);
        // With nothing to wait for, frames run for 500 ms so any request could finish before the
        // no-list check.
        TestEnv.idleFor(500);
        assertTrue(toast("快滑出左侧菜单先登录吧~"));
        assertFalse(toast("成功获取所有贴吧信息"));
    }

    @Test
    public void unreachableServerStopsRefreshing() throws Exception {
        login(TestEnv.USER, TestEnv.PASSWORD);
        openForumList();
        TestEnv.stop();
        SwipeRefreshLayout swipe = v(R.id.swipe_refresh_widget);
        pull(swipe);
        assertTrue(idleUntil(() -> toast("网络链接出错，请检查网络")));
        // A failed refresh stops the spinner and leaves the emptied list empty.
        assertFalse(swipe.isRefreshing());
        assertNull(row(0));
    }

    private static void pull(View view) {
        // A touch down at y 10, moves to 100 and 500, and a release at 500 make a 490 px downward
        // drag, enough for SwipeRefreshLayout to start refreshing.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
    }

    @Test
    public void parseForumListReadsBaiduRowsUntilNone() {
        String row = "<tr><td><a href=\"/f?kw=%C0%EE%D2%E3\" title=\"李毅\">李毅</a></td><td><a class=\"cur_exp\""
                + " target=\"_blank\" href=\"/f/like/level?kw=%C0%EE%D2%E3&ie=utf-8\">1234</a></td><td><a class=\"like_badge\">"
                + "<div class=\"like_badge_title\">犀利</div><div class=\"like_badge_lv like_badge_lv12\">12</div></a></td></tr>";
        List<TieBaBean> page = TiebaApi.parseForumList("<table>" + String.join("", Collections.nCopies(20, row)) + "</table>");
        assertEquals(20, page.size());
        TieBaBean t = page.get(0);
        assertEquals("李毅 1234 12 犀利", t.getName() + " " + t.getJingyan() + " " + t.getLevel() + " " + t.getLevel_name());
        // The check-in URL is built from the row's kw parameter, kept percent-encoded.
        assertEquals("http://tieba.baidu.com/sign/info?kw=%C0%EE%D2%E3", t.getUrl_check_sign());
        // A table with only a header row yields null, not an empty list.
        assertNull(TiebaApi.parseForumList("<table><tr><th>贴吧名称</th></tr></table>"));
    }
}
