/*
 * Stands in for the design library's NavigationView: the header views it holds, then a row per item
 * of its menu resource (the app:menu attribute), inflated into a PopupMenu's Menu for real
 * MenuItems; a row shows whether its item is checked, and tapping it tells the listener.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class NavigationView extends LinearLayout {

    /** OnNavigationItemSelectedListener */
    public interface a_2 {
        boolean a(MenuItem menuItem);
    }

    private final Menu menu;
    private a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(
                attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            CheckedTextView row = new CheckedTextView(getContext());
            row.setText(item.getTitle());
            row.setCheckMarkDrawable(android.R.drawable.btn_radio);
            row.setOnClickListener(v -> {
                listener.a(item);
                showChecked();
            });
            addView(row);
        }
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    private void showChecked() {
        int first = getChildCount() - menu.size();
        for (int i = 0; i < menu.size(); i++) {
            ((CheckedTextView) getChildAt(first + i)).setChecked(menu.getItem(i).isChecked());
        }
    }
}
