/*
 * Stands in for the support library's DrawerLayout: a FrameLayout whose first child is the content
 * and whose second child is the drawer, hidden until opened; opening and closing tell the listener.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /** DrawerListener: a(View) [onDrawerOpened], b(View) [onDrawerClosed]. */
    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen() {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        if (!isDrawerOpen()) {
            getChildAt(1).setVisibility(VISIBLE);
            listener.a(getChildAt(1));
        }
    }

    /** closeDrawers */
    public void b() {
        if (isDrawerOpen()) {
            getChildAt(1).setVisibility(GONE);
            listener.b(getChildAt(1));
        }
    }
}
