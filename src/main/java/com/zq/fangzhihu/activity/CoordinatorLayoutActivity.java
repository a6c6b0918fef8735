/*
 * Shows a CoordinatorLayout screen with a RecyclerView of single-character rows, a custom Toolbar
 * and a scrollable TabLayout. onCreate fills the list first, then attaches the adapter, and then
 * sets up the toolbar and the tabs. The inner adapter reads the activity's items list, and the
 * toolbar sends overflow menu clicks to this activity.
 */
package com.zq.fangzhihu.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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

public class CoordinatorLayoutActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private List<String> items;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinator_layout);
        // This has to run before setAdapter below, because getItemCount and bindHolder both read
        // items.
        initData();
        recyclerView =(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView .setLayoutManager(new LinearLayoutManager(this));
        recyclerView .setAdapter(adapter = new ItemAdapter());
        initToolbar();
        initTabs() ;
    }

    protected void initData(){
        items  = new ArrayList<>() ;
        // From 'A' (65) to just before 'z' (122), this gives 57 rows: A to Z, the six characters
        // between Z and a, and then a to y.
        for (int i = 'A'; i<'z'; i++)
            items.add((char) i+"");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_coordinator_layout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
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
            // Rows are inflated against the parent without attaching them, because RecyclerView
            // adds the returned holder's view itself.
            return new ItemViewHolder(LayoutInflater.from(CoordinatorLayoutActivity.this).inflate(R.layout.item_home,parent,false));
         }


        public void bindHolder(ItemViewHolder holder, int position){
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


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports that the click was not handled here.
        return false;
    }

    /**
     * Adds seven fixed tabs. The first three titles come from mTitleList and the last four are
     * literal strings with the same text. No tab-selection listener is set, so choosing a tab
     * changes only the tab strip.
     */
    private void initTabs () {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // 使用 addTab 方法增加 Tab
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("Tab1") ;
        mTitleList.add("Tab2") ;
        mTitleList.add("Tab3") ;
        mTitleList.add("Tab4") ;
        mTitleList.add("Tab5") ;
        mTitleList.add("Tab6") ;
        mTitleList.add("Tab7") ;

        // Scrollable mode lets all seven tabs keep their natural width and scroll sideways instead
        // of being squeezed to the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(2)));

        tabLayout.addTab(tabLayout.newTab().setText("Tab4"));
        tabLayout.addTab(tabLayout.newTab().setText("Tab5"));
        tabLayout.addTab(tabLayout.newTab().setText("Tab6"));
        tabLayout.addTab(tabLayout.newTab().setText("Tab7"));

    }


    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is called after setSupportActionBar, when getSupportActionBar no longer returns
        // null for this toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

// 设置标题
        toolbar.setTitle("ToolbarTitle");

// 设置副标题
        toolbar.setSubtitle("SubTitle");

// 设置应用程序图标
        toolbar.setLogo(R.drawable.ic_launcher);

// 设置导航图标
        toolbar.setNavigationIcon(R.drawable.ic_account);

// 设置一个用于当 OverflowMenu 单击的 listener
        toolbar.setOnMenuItemClickListener(this);
    }
}
