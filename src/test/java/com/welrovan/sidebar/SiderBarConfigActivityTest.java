/*
 * Tests SiderBarConfigActivity: the restored style and switch state, the default item order,
 * swipe-to-Top and long-press drag reordering, the scan shortcut, and the
 * "action_update_loading_news" broadcasts sent on leaving. Gestures are fed to the list as raw
 * MotionEvents, and the main looper's virtual clock is advanced between them so the list's timers
 * see real time pass. Settings go through the application's default SharedPreferences, which
 * Robolectric clears before every test.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SiderBarConfigActivityTest {

    private static final String UPDATE = "action_update_loading_news";
    /**
     * These are the same default preferences the activity reads and writes, so tests can set them
     * beforehand and check them afterwards.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's label is the first child of its swipe_content view, which keeps the swipe
            // menu's text out of the list.
            ViewGroup content = list.getChildAt(i).findViewById(R.id.swipe_content);
            rows.add(((TextView) content.getChildAt(0)).getText().toString());
        }
        return rows;
    }

    /**
     * Every event of one gesture must carry the same downTime, or the list treats each one as a
     * new gesture.
     */
    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int updateBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (UPDATE.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void settingsShowStyleSwitchItemsAndScanAndBackSendsUpdate() {
        SiderBarConfigActivity activity = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        assertEquals("Sidebar style 1", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The action bar title is empty, and the style name appears only in the title view.
        assertEquals("", activity.getSupportActionBar().getTitle().toString()); // the bar shows the style title only

        // Restored as enabled without the listener storing anything.
        View switchButton = activity.findViewById(R.id.switch_button);
        assertTrue(((android.widget.Checkable) switchButton).isChecked());
        // The switch shows as on while the key is absent, so a default is used and the initial
        // check is not saved.
        assertFalse(prefs.contains("pref_desktop_enable_side_bar"));
        switchButton.performClick();
        // Only a user toggle writes the key, here false.
        assertFalse(prefs.getBoolean("pref_desktop_enable_side_bar", true));

        ViewGroup list = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Recent apps", "Favorite apps", "Tools", "Contacts"), rows(list));

        activity.findViewById(R.id.scan_view).performClick();
        assertEquals(CleanerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Going back sends exactly one update broadcast.
        assertEquals(1, updateBroadcasts());
    }

    @Test
    public void swipeMenuTopAndLongPressDragMoveItems() {
        SiderBarConfigActivity activity = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.recycler_view);

        // Swipe the third row left, then tap its "Top" menu item.
        View row = list.getChildAt(2);
        // Touches go to the vertical centre of the row, in list coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 300, y);
        // Ten moves from x 280 to 100, 10 ms apart, drag the row 200 px to the left over 100 ms,
        // enough to open its right-hand menu.
        for (int x = 280; x >= 100; x -= 20) {
            idle(10);
            touch(list, down, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, 100, y);
        // The settle animation needs time on the clock before the menu can be clicked.
        idle(1000);
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        assertEquals("Top", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        idle(1000);
        // "Tools", the third row, moves to the top and the rows above it shift down one.
        assertEquals(Arrays.asList("Tools", "Recent apps", "Favorite apps", "Contacts"), rows(list));

        // Long-press the first row and drag it two rows down.
        View first = list.getChildAt(0);
        y = first.getTop() + first.getHeight() / 2f;
        down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 100, y);
        // Holding past the long-press timeout starts drag mode before any movement.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 20; i++) {
            idle(20);
            // Twenty moves of one eighth of a row each carry the finger 2.5 rows down, which
            // matches the UP point.
            touch(list, down, MotionEvent.ACTION_MOVE, 100, y + i * first.getHeight() / 8f);
        }
        touch(list, down, MotionEvent.ACTION_UP, 100, y + 2.5f * first.getHeight());
        idle(1000);
        // The first row ends up third, so a drag of 2.5 rows moves it two places.
        assertEquals(Arrays.asList("Recent apps", "Favorite apps", "Tools", "Contacts"), rows(list));
    }

    @Test
    public void upArrowSendsUpdateAndLeaves() {
        SiderBarConfigActivity activity = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.sidebar_toolbar);
        // The up arrow is the toolbar's ImageButton child, which has no id to look it up by.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Once by the up arrow and once more by the Back it goes on to, as written.
        assertEquals(2, updateBroadcasts());
    }

    @Test
    public void storedSettingsAreShownAndAStyleChangeEndsTheProcessOnLeaving() {
        prefs.edit().putBoolean("pref_desktop_enable_side_bar", false).putInt("pref_sidebar_style", 2).commit();
        ActivityController<SiderBarConfigActivity> same = Robolectric.buildActivity(SiderBarConfigActivity.class).setup();
        // Stored values override the defaults: style 2 in the title and the switch off.
        assertEquals("Sidebar style 2", ((TextView) same.get().findViewById(R.id.title)).getText().toString());
        assertFalse(((android.widget.Checkable) same.get().findViewById(R.id.switch_button)).isChecked());
        same.pause().stop().destroy();
        // Leaving without a style change must not kill the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        ActivityController<SiderBarConfigActivity> changed = Robolectric.buildActivity(SiderBarConfigActivity.class).setup();
        // The style is changed after the activity started, so on destroy it differs from the one
        // shown, and the process is killed.
        prefs.edit().putInt("pref_sidebar_style", 1).commit();
        changed.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
