/*
 * Stands in for the support library's RecyclerView: a scrolling list that shows a row per item of
 * its adapter, a_2 [Adapter], in as many columns as its layout manager has spans, with each item in
 * turn in the next column; the adapter's notifications redraw the rows.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout columns;
    private int spanCount = 1;
    private a_2<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = new LinearLayout(context);
        addView(columns, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setLayoutManager(LayoutManager layout) {
        spanCount = layout.spanCount;
    }

    public void setAdapter(a_2<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    /** Rows here are all laid out anew when the data change, whatever their size. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Rows here change without animation. */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    private void showRows() {
        columns.removeAllViews();
        for (int i = 0; i < spanCount; i++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            columns.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        adapter.addRows(columns);
    }

    /** Adapter */
    public abstract static class a_2<VH extends v> {
        private RecyclerView recyclerView;
        private final List<VH> holders = new ArrayList<>();

        /** onCreateViewHolder */
        public abstract VH a(ViewGroup parent, int viewType);

        /** onBindViewHolder */
        public abstract void a(VH holder, int position);

        /** getItemCount */
        public abstract int a();

        /** notifyDataSetChanged */
        public void c() {
            recyclerView.showRows();
        }

        /** notifyItemChanged; a position past the rows changes nothing */
        public void c(int position) {
            if (position < holders.size()) a(holders.get(position), position);
        }

        private void addRows(LinearLayout columns) {
            holders.clear();
            for (int i = 0; i < a(); i++) {
                ViewGroup column = (ViewGroup) columns.getChildAt(i % columns.getChildCount());
                VH holder = a(column, 0);
                a(holder, i);
                holders.add(holder);
                column.addView(holder.itemView);
            }
        }
    }

    /** ViewHolder */
    public abstract static class v {
        public final View itemView;

        public v(View itemView) {
            this.itemView = itemView;
        }
    }

    /** LayoutManager: its number of columns. */
    public abstract static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }
}
