/*
 * Configures the sidebar with an enable switch, a scan entry, a title naming the current style and
 * a reorderable list of four fixed items with swipe menus. onCreate reads the enable flag from the
 * default SharedPreferences and the style from SidebarStyleHelper, then wires up listener objects
 * that hold this activity. Leaving by back or by the home arrow broadcasts
 * action_update_loading_news. If the style changed while the screen was open, onDestroy ends the
 * whole process.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.example.search.util.ThemeColorUtil;
import com.example.search.view.ColorDividerDecoration;
import com.welrovan.sidebar.adapter.SidebarAdapter;
import com.welrovan.sidebar.view.SidebarStyleHelper;
import com.welrovan.sidebar.view.SwitchButton;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class SiderBarConfigActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SiderBarConfigActivity.class);
        // Needed because context may be an application or service context rather than an activity;
        // any launch error is swallowed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Same object as this; used below only to read string resources.
     */
    Context context = this;

    private ArrayList titles = new ArrayList();

    SwipeMenuRecyclerView recyclerView;
    SidebarAdapter adapter;
    Toolbar toolbar;
    SharedPreferences prefs;

    TextView titleView;
    /**
     * Read in onCreate and compared in onDestroy with the stored style to detect a change.
     */
    private int currentStyle = 1;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The broadcast goes out after super.onBackPressed has already started finishing the
        // activity.
        Intent intent = new Intent();
        intent.setAction("action_update_loading_news");
        sendBroadcast(intent);
    }

    /**
     * These listener objects are created during field initialization and hold this activity;
     * onCreate attaches them to the list.
     */
    private com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator swipeMenuCreator = new SidebarSwipeListener(this);

    private com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener swipeItemListener = new SidebarItemListener(this);

    private com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener itemMoveListener = new SidebarMenuListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sider_bar_style);
        // Defaults to enabled when the preference has never been written.
        sideBarEnabled =
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true);
        // Keeps the starting value separately from sideBarEnabled.
        savedSideBarEnabled = sideBarEnabled;
        ThemeColorUtil.applyColor(this, ContextCompat.getColor(this, R.color.theme_color));
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.sidebar_toolbar);

        titleView = (TextView) findViewById(R.id.title);

        currentStyle = SidebarStyleHelper.getStyle(this);
        // Style 1 shows the first title; any other value shows the second.
        if (currentStyle == 1) {
            titleView.setText(R.string.sidebar_style_first);
        } else {
            titleView.setText(R.string.sidebar_style_second);
        }

        setSupportActionBar(toolbar);
        ActionBar acionBar = getSupportActionBar();
        if (acionBar != null) {
            acionBar.show();
            acionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this)); // 布局管理器。
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置Item增加、移除动画。
        recyclerView.addItemDecoration(new ColorDividerDecoration(Color.parseColor(
            "#e8e8e8"))); // 添加分割线。

        // 侧滑监听。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单项Item点击监听。
        recyclerView.setSwipeMenuItemClickListener(swipeItemListener);
        recyclerView.setOnItemMoveListener(itemMoveListener);
        // Long-press dragging reorders rows, and each move is reported to itemMoveListener.
        recyclerView.setLongPressDragEnabled(true);

        scanView = findViewById(R.id.scan_view);
        scanView.setOnClickListener(new ScanClickListener(this));

        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        if (sideBarEnabled) {
            // Only the enabled case is applied, without animation. The listener is attached
            // afterwards, so this initial state does not trigger it.
            switchButton.setCheckedImmediately(true);
        }
        switchButton.setOnCheckedChangeListener(new SwitchCheckListener(this));

        // Four titles in a fixed order; the adapter receives this list together with the recycler
        // view.
        titles.add(context.getResources().getString(R.string.sidebar_item_first));
        titles.add(context.getResources().getString(R.string.sidebar_item_second));
        titles.add(context.getResources().getString(R.string.sidebar_item_third));
        titles.add(context.getResources().getString(R.string.sidebar_item_fourth));

        adapter = new SidebarAdapter(this, titles, recyclerView);
        recyclerView.setAdapter(adapter);
        Log.e("TAG", "ADS_POSITION_SIDERBAR_CONFIGACTIVITY");
    }

    private View scanView;
    private SwitchButton switchButton;
    private boolean sideBarEnabled;

    boolean savedSideBarEnabled;

    @Override
    protected void onDestroy() {
        // 如果样式改变，杀进程
        int newStyle = SidebarStyleHelper.getStyle(getApplicationContext());
        if (newStyle != currentStyle) {
            // The process is killed before super.onDestroy runs, so the next launch starts in a
            // fresh process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends the broadcast here and again through onBackPressed, which sends the same
            // action.
            Intent intent = new Intent();
            intent.setAction("action_update_loading_news");
            sendBroadcast(intent);
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
