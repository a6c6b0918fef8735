/*
 * Stands in for the design library's CollapsingToolbarLayout: holds the toolbar and shows its own
 * title, large, under it (as the expanded layout does).
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends LinearLayout {
    private final TextView title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Large);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(title);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
