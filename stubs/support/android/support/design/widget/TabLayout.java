/*
 * Stands in for the design library's TabLayout: a row of tabs that scrolls when they do not fit;
 * set up with a ViewPager, a tab per page with the page's title, and tapping a tab shows its page.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.app.u;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;

    private final LinearLayout tabs;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    /** The tabs here always scroll when they do not fit, whatever the mode. */
    public void setTabMode(int mode) {
    }

    /** newTab */
    public Tab a() {
        return new Tab(getContext());
    }

    /** addTab */
    public void a(Tab tab) {
        tabs.addView(tab);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabs.removeAllViews();
        u adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.b(); i++) {
            int position = i;
            Tab tab = a().a(adapter.c(i));
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            a(tab);
        }
    }

    /** TabLayout.Tab, shown as its own view. */
    public static class Tab extends TextView {
        Tab(Context context) {
            super(context);
            setPadding(32, 16, 32, 16);
            setSingleLine();
        }

        /** setText */
        public Tab a(CharSequence text) {
            setText(text);
            return this;
        }
    }
}
