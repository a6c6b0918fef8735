/*
 * Stands in for the support library's ViewPager: shows the adapter's page for the current item,
 * again when it comes back on screen (its pages went with the fragment manager that showed them).
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.u;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private u adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public u getAdapter() {
        return adapter;
    }

    public void setAdapter(u adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        adapter.showPage(this, item);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            setCurrentItem(currentItem);
        }
    }
}
