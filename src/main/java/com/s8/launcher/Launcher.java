/*
 * Sets up the launcher's home screen. onCreate starts Flurry, wires a long press on the content to
 * open the sliding menu, and wires the two menu entries. While the first-run flag is set, it also
 * lays the terms view over everything. onResume rebuilds the search widget each time, so a style
 * chosen in SelectSearchStyleActivity shows on return. setRecentAppsToSearchPage works separately:
 * it picks recently used apps from usage statistics and stores them for SearchActivity.
 */
package com.s8.launcher;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.search.SearchActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.slidingmenu.lib.SlidingMenu;
import com.s8.widget.search.SearchWidgetView;
import com.s8.widget.search.SelectSearchStyleActivity;
import com.sackcentury.shinebuttonlib.lottery.FlurrySDK;
import com.touchwizhome.galaxylauncher.s8edge.nougat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The home activity: a sliding menu whose content holds the search bar widget, covered by the
 * terms view on first run. A long press on the content opens the menu.
 */
public class Launcher extends Activity {

    /**
     * The widget id under which the search style is saved and read.
     */
    static final int SEARCH_WIDGET_ID = 1;
    /**
     * At most this many apps go to the search page.
     */
    private static final int RECENT_APPS = 8;

    private FrameLayout root;
    private SlidingMenu slidingMenu;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flurry is started before the layout and its listeners are set up.
        FlurrySDK.initFlurry(this);
        setContentView(R.layout.launcher);
        root = (FrameLayout) findViewById(R.id.launcher_root);
        slidingMenu = (SlidingMenu) findViewById(R.id.launcher_sliding_menu);
        content = (FrameLayout) findViewById(R.id.launcher_content);
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                slidingMenu.showMenu();
                // true consumes the long press.
                return true;
            }
        });
        findViewById(R.id.launcher_menu_quick_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflates a fresh terms view over the content on each click and opens its quick
                // setting view.
                addTermsView().showQuckingSettingView();
            }
        });
        findViewById(R.id.launcher_menu_search_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu at once so the launcher is back on its content when the picker
                // returns.
                slidingMenu.showContent(false);
                SelectSearchStyleActivity.launch(Launcher.this, SEARCH_WIDGET_ID, false);
            }
        });
        if (SettingData.isFirstRunWelcome(this)) {
            // Added last to root, so it draws above the sliding menu.
            addTermsView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built again on each return so that a style picked meanwhile applies.
        content.removeAllViews();
        content.addView(new SearchWidgetView(this, SEARCH_WIDGET_ID), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LauncherLoadingTermsView addTermsView() {
        // Inflated with root as parent for layout params but not attached; the next line attaches
        // it once.
        LauncherLoadingTermsView termsView = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_loading_terms, root, false);
        root.addView(termsView);
        termsView.setBrother(content);
        termsView.setSlidingMenuView(slidingMenu);
        return termsView;
    }

    /**
     * Hands the launchable apps used most recently (last week, newest first) to the search page.
     */
    public void setRecentAppsToSearchPage() {
        long now = System.currentTimeMillis();
        // Daily buckets over the last seven days; one package can appear in several buckets.
        List<UsageStats> stats = ((UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE))
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DateUtils.WEEK_IN_MILLIS, now);
        Collections.sort(stats, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats first, UsageStats second) {
                // Arguments are swapped for newest first, e.g. an app used at 10:00 sorts before
                // one used at 09:00.
                return Long.compare(second.getLastTimeUsed(), first.getLastTimeUsed());
            }
        });
        List<String> recentApps = new ArrayList<String>();
        for (UsageStats stat : stats) {
            String packageName = stat.getPackageName();
            // Each package is kept once, at its newest position, up to 8, and only if it still has
            // a launch intent, which SearchActivity needs to build its rows.
            if (recentApps.size() < RECENT_APPS && !recentApps.contains(packageName)
                    && getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                recentApps.add(packageName);
            }
        }
        // SearchActivity keeps this list object itself and reads it when its page is next created.
        SearchActivity.setRecentApps(recentApps);
    }
}
