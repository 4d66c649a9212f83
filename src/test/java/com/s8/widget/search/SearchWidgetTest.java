/*
 * Covers the launcher's search widget: the bar in the launcher content, the search page it opens,
 * the voice button and the style picker. Recent apps are faked through the shadow package manager
 * and usage stats before the launcher starts, so the search page has something to list. Styles are
 * stored per widget id in SearchStylePrefs and applied when a widget view is built. The tests
 * check a style by the resource ids its drawables were created from.
 */
package com.s8.widget.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.s8.launcher.Launcher;
import com.s8.launcher.setting.data.SettingData;
import com.touchwizhome.galaxylauncher.s8edge.nougat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notFirstRun() {
        // Skips the first-run guide, so the launcher content holds the widget at once.
        SettingData.setIsFirstRunWelcome(app, false);
    }

    private static int drawable(View widget, int id) {
        // getCreatedFromResId gives the resource a drawable was loaded from, so icons are compared
        // without bitmaps.
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // A widget host view is a root namespace: the ids inside it are found from the widget only.
    private static View searchBar(Launcher launcher) {
        // The search bar is the first child of the launcher content.
        return ((ViewGroup) launcher.findViewById(R.id.launcher_content)).getChildAt(0);
    }

    private void useApp(String packageName, long lastTimeUsed, boolean launchable) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // Each app gets an activity, but only launchable ones also get the MAIN/LAUNCHER filter.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        if (launchable) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        long now = System.currentTimeMillis();
        // A daily usage entry covering the last hour, where lastTimeUsed sets the app's recency.
        shadowOf((UsageStatsManager) app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now - 3600000)
                        .setLastTimeStamp(now - 60000).setLastTimeUsed(lastTimeUsed).build());
    }

    private SearchActivity openSearchPageFromLauncher() {
        // Last-used times are mail 1000, sync 3000 and maps 2000, and sync has no launcher
        // activity.
        useApp("org.test.mail", 1000, true);
        useApp("org.test.sync", 3000, false);
        useApp("org.test.maps", 2000, true);
        Launcher launcher = Robolectric.setupActivity(Launcher.class);
        // Tapping the button container starts SearchActivity, and that intent is then used to
        // build the page.
        searchBar(launcher).findViewById(R.id.search_widget_button_container).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, started).setup().get();
    }

    @Test
    public void searchTapOpensTheSearchPageWithTheRecentApps() {
        LinearLayout apps = (LinearLayout) openSearchPageFromLauncher().findViewById(R.id.search_recent_apps);
        // The launcher started Flurry, so the search tap's event is recorded.
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryAgent.logEvent("desktop_click_search"));
        // Sync is newest but left out because it can't be launched; maps (2000) comes before mail
        // (1000), newest first.
        assertEquals(2, apps.getChildCount());
        assertEquals("org.test.maps.Main", ((TextView) apps.getChildAt(0)).getText().toString());
        assertEquals("org.test.mail.Main", ((TextView) apps.getChildAt(1)).getText().toString());
    }

    @Test
    public void searchPageOpensARecentAppAndSearchesTheWeb() {
        SearchActivity page = openSearchPageFromLauncher();
        ((LinearLayout) page.findViewById(R.id.search_recent_apps)).getChildAt(1).performClick();
        // Child 1 is mail, so its package is started.
        assertEquals("org.test.mail", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());

        TextView query = (TextView) page.findViewById(R.id.search_query);
        query.setText("weather");
        // The IME search action sends a web search intent carrying the query.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("weather", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void micTapStartsVoiceSearchOrSaysNoneWasFound() {
        SearchWidgetView widget = new SearchWidgetView(app, -1);
        widget.findViewById(R.id.voice_widget_button_container).performClick();
        assertEquals("android.speech.action.WEB_SEARCH", shadowOf(app).getNextStartedActivity().getAction());

        // With checkActivities on, starting an activity that nothing resolves throws, so the
        // second tap shows the not-found toast.
        shadowOf(app).checkActivities(true);
        widget.findViewById(R.id.voice_widget_button_container).performClick();
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void styleActivityStoresThePickAndTheLauncherBarShowsIt() {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        launcher.get().findViewById(R.id.launcher_menu_search_style).performClick();
        Intent pick = shadowOf(launcher.get()).getNextStartedActivity();
        // The launcher is paused and stopped as if the picker covered it.
        launcher.pause().stop();

        SelectSearchStyleActivity styles = Robolectric.buildActivity(SelectSearchStyleActivity.class, pick).setup().get();
        styles.findViewById(R.id.enhanced_search_style).performClick();
        assertTrue(styles.isFinishing());
        // The pick is stored under the widget id passed in the pick intent's appWidgetId extra.
        assertEquals("enhanced_style", new SearchStylePrefs(app).getStyle(pick.getIntExtra("appWidgetId", -1)));

        // Restarting and resuming rebuilds the bar with the stored style: dark panel, light icons
        // and a visible hint.
        launcher.restart().resume();
        View bar = searchBar(launcher.get());
        assertEquals(R.drawable.drawer_panel_dark, shadowOf(bar.findViewById(R.id.search_widget_qsb).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_search_light, drawable(bar, R.id.search_widget_button));
        assertEquals(R.drawable.ic_mic_light, drawable(bar, R.id.voice_widget_button));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.search_button_hint).getVisibility());
    }

    @Test
    public void aStyleMatchingNoCaseKeepsTheLayoutsLook() {
        // A stored value for widget 5 that names no known style leaves the layout's own drawables
        // in place.
        new SearchStylePrefs(app).setStyle(5, "");
        SearchWidgetView widget = new SearchWidgetView(app, 5);
        assertEquals(R.drawable.drawer_panel, shadowOf(widget.findViewById(R.id.search_widget_qsb).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_search_m, drawable(widget, R.id.search_widget_button));
        assertEquals(R.drawable.ic_mic_m, drawable(widget, R.id.voice_widget_button));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.search_button_hint).getVisibility());
    }
}
