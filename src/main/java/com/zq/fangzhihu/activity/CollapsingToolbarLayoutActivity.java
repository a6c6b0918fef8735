/*
 * Shows a screen whose toolbar collapses into a CollapsingToolbarLayout above a scrolling list.
 * onCreate sets the layout and calls initViews, which sets up the toolbar, fills the item list
 * through initData, and then attaches a RecyclerView adapter that reads that list. The inner
 * adapter shows one single-character string per row.
 */
package com.zq.fangzhihu.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.yijianqian.R;

import java.util.ArrayList;
import java.util.List;

public class CollapsingToolbarLayoutActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    private RecyclerView recyclerView ;
    private ItemAdapter adapter ;
    private List<String> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collapsing_toolbar_layout);
        initViews();

    }
    protected void initData(){
        items  = new ArrayList<>() ;
        // Runs from 'A' (65) up to but not including 'z' (122), so it adds 57 strings: A to Z,
        // then the six characters [ \ ] ^ _ `, then a to y.
        for (int i = 'A'; i<'z'; i++)
            items.add((char) i+"");


    }
    private void initViews() {



        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("收缩收缩收缩");
        // 初始化数据
        initData();
        // items is already filled by initData just above, so the adapter attached below never
        // reads a null list in getItemCount.
        recyclerView =(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView .setLayoutManager(new LinearLayoutManager(this));
        recyclerView .setAdapter(adapter = new ItemAdapter());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_collapsing_toolbar_layout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // The settings item is consumed with no action, and every other item, including the up
        // arrow enabled in initViews, goes to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    class  ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder>{



        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindHolder(holder,position);
        }
        public ItemViewHolder createHolder(ViewGroup parent, int viewType){
            // Inflating with attachToRoot false takes layout params from the parent but leaves
            // adding the row to RecyclerView itself.
            return new ItemViewHolder(LayoutInflater.from(CollapsingToolbarLayoutActivity.this).inflate(R.layout.item_home,parent,false));
        }


        public void bindHolder(ItemViewHolder holder, int position){
            // The adapter position indexes items directly, which is safe because getItemCount
            // reports items.size().
            holder.itemNumberText.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class  ItemViewHolder extends RecyclerView.ViewHolder{

             TextView itemNumberText;
            public ItemViewHolder(View itemView) {
                super(itemView);
                this.itemNumberText= (TextView) itemView.findViewById(R.id.id_num);
            }
        }
    }
}
