/*
 * Stands in for the support library's Toolbar: the framework's Toolbar with the support library's
 * menu item listener, c [OnMenuItemClickListener].
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

public class Toolbar extends android.widget.Toolbar {

    /** OnMenuItemClickListener */
    public interface c {
        boolean a(MenuItem item);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(c listener) {
        super.setOnMenuItemClickListener(listener::a);
    }
}
