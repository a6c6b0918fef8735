/*
 * Runs the real MainActivity once under Robolectric with native graphics against a local
 * StubServer, and reports what it shows instead of asserting anything. It creates 36 liked forums
 * and an account, starts the server, and points the tieba.server and appx.server system properties
 * at it before the activity is built. It then idles for 3000 and prints the visible view tree and
 * the drawer's contents. Finally it draws the window into target/start-screen.png and stops the
 * server.
 */
package com.zq.fangzhihu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.zq.fangzhihu.activity.MainActivity;
import com.zq.fangzhihu.tieba.PreferenceUtil;
import com.zq.yijianqian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.AdService;
import stubserver.BaiduService;
import stubserver.StubServer;

/**
 * The start: runs the app in Robolectric against the stand-in server and prints what the screen shows.
 * Run with `mvn -q -Pstart test`; not a test, it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        List<BaiduService.Forum> forums = new ArrayList<>();
        for (int i = 1; i <= 36; i++) {
            // For example, i = 12 gives level 12 % 12 + 1 = 1, "等级1" and 444 experience, while i =
            // 11 gives level 12. With BaiduService's page size of 20, the 36 forums fill two
            // liked-forum pages: 20 rows, then 16.
            forums.add(new BaiduService.Forum("贴吧" + i, i % 12 + 1, "等级" + (i % 12 + 1), i * 37));
        }
        // The port comes from the start.port system property; the default 0 lets the server pick
        // any free port.
        StubServer server = new StubServer(Integer.getInteger("start.port", 0),
                new BaiduService("tieba_user", "tieba_password", forums),
                new AdService("2", "AppX 广告", "http://127.0.0.1/landing"));
        System.setProperty("tieba.server", server.url());
        // Both properties are set before MainActivity is built below. The ad base is the same
        // server under /appx, which StubServer routes to AdService.
        System.setProperty("appx.server", server.url() + "/appx");
        System.out.println("stand-in server: " + server.url() + " (account tieba_user / tieba_password)");
        // the user name saved by an earlier login (which keeps no password), as the drawer's form shows it
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "username", "tieba_user");

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.idleFor(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("screen:");
        print(root, "  ");
        System.out.println("drawer (the toolbar's navigation button opens it):");
        // The views printed are the nav view's parent's children, so the nav view's siblings in
        // that parent are printed as well.
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.nav_view).getParent();
        for (int i = 0; i < drawer.getChildCount(); i++) print(drawer.getChildAt(i), "  ");
        // createBitmap throws if the decor view has not been laid out to a non-zero width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(View view, String indent) {
        // Returning here also skips the whole subtree of an invisible view.
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getClass().getSimpleName();
        // A Toolbar prints only its title, and its children are not walked.
        if (view instanceof Toolbar) {
            System.out.println(indent + name + " title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView, such as an unfilled EditText, also prints its hint, so the
            // drawer's form still shows what each field is for.
            System.out.println(indent + name + ": " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(hint " + text.getHint() + ")" : ""));
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + name);
        }
        // Plain ViewGroups print nothing themselves and pass the same indent to their children, so
        // the output is a flat list of leaves.
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
