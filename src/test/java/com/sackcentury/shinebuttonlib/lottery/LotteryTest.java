/*
 * Drives the lottery UI through the window manager as a user would. It finds the gift and wheel
 * windows by scanning WindowManagerGlobal's window views and moves the main looper forward on its
 * virtual clock through idle(). The spin helper fixes each spin's outcome by overriding
 * randomSpin, adds the wheel as a cover window and taps start. It then runs the turntable
 * animation's frames by hand, because nothing is drawn. Spin counts live in the "lottery"
 * SharedPreferences read through PreferencesUltils, and Robolectric starts each test with empty
 * preferences, which is why one spin leaves 29.
 */
package com.sackcentury.shinebuttonlib.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sackcentury.shinebuttonlib.ShineButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The lottery jobs driven as a user would: gift button, spins and their results, result panel,
 * video, leaving the wheel; then the daily spin rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets a new activity, and its window manager is the one every wheel and gift
        // window is added to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void giftTapClosesButtonAndShowsWheel500msLater() {
        LotteryView.ShowGifViewInApp(activity);
        // idle(0) runs only the tasks already due, without moving the clock, so the gift window
        // exists but no wheel does yet.
        idle(0);
        assertTrue(wheels().isEmpty());
        ShineButton gift = (ShineButton) giftWindow().getChildAt(0);
        gift.performClick();
        // The test still expects exactly one wheel after 500 ms, so the second tap must not
        // schedule another.
        gift.performClick(); // only the first tap counts
        // 499 ms and then one more pin the wheel's appearance to exactly 500 ms after the tap.
        idle(499);
        assertTrue(wheels().isEmpty());
        idle(1);
        assertEquals(1, wheels().size());
        assertEquals(View.VISIBLE, wheels().get(0).getVisibility());
        // By 2000 ms after the tap, the gift window has removed itself and the wheel stays open.
        idle(1500);
        assertNull(giftWindow());
        assertEquals(1, wheels().size());
    }

    @Test
    public void exitButtonAndBackRemoveTheWheel() {
        LotteryView.showWheelView(activity);
        idle(0);
        WheelView wheel = wheels().get(0);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        // Child 3 of the wheel is used here as its exit button.
        wheel.getChildAt(3).performClick(); // exit
        idle(0);
        assertTrue(wheels().isEmpty());

        LotteryView.showWheelView(activity);
        idle(0);
        assertTrue(wheels().get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(0);
        assertTrue(wheels().isEmpty());
        // Removing a wheel does not cancel its pulse timer at once, so the clock is run well past
        // the next beat.
        idle(10000); // each removed wheel's pulse timer ends at its next beat
        // A zero next-task time means nothing is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void adResultShowsPanelWithAdThatBackdropTapRemoves() {
        WheelView wheel = spin(1);
        // One spin out of the daily 30 leaves 29, and the label shows the same number.
        assertEquals(29, PreferencesUltils.GetCountSpin(activity));
        assertEquals("You have 29 spin left today", label(wheel));
        ViewGroup result = (ViewGroup) wheel.getChildAt(5);
        ViewGroup panel = (ViewGroup) result.getChildAt(1);
        assertTrue(panel instanceof MyAdsLayout);
        assertEquals("Sponsored", ((TextView) result.getChildAt(2)).getText().toString());
        assertEquals("Ad", ((TextView) panel.getChildAt(1)).getText().toString());
        panel.performClick();
        // Tapping the ad panel leaves the result view in place: the wheel still has 6 children
        // until the backdrop at child 0 of the result is tapped.
        assertEquals(6, wheel.getChildCount());
        result.getChildAt(0).performClick(); // backdrop
        assertEquals(5, wheel.getChildCount());

        // Result 3 shows the same panel, captioned "More apps" instead of "Sponsored".
        TextView moreApps = (TextView) ((ViewGroup) spin(3).getChildAt(5)).getChildAt(2);
        assertEquals("More apps", moreApps.getText().toString());
    }

    @Test
    public void bonusResultGrantsOneOrTwoStoredSpins() {
        WheelView wheel = spin(2);
        // The bonus is read back from the stored count: 31 spins after one was used gives 31 - 29
        // = 2.
        int bonus = PreferencesUltils.GetCountSpin(activity) - 29;
        assertTrue(bonus == 1 || bonus == 2);
        assertEquals("Great, you received " + bonus + " extra spins today!", ShadowToast.getTextOfLatestToast());
        assertEquals("You have " + (29 + bonus) + " spin left today", label(wheel));
    }

    @Test
    public void videoResultPlaysVideoThatBackdropTapCloses() {
        spin(4);
        // The video result only starts YoutubeActivity, so the test builds that activity itself
        // from the recorded intent.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        YoutubeActivity video = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        MyVideoView player = (MyVideoView) content.getChildAt(1);
        assertEquals("Playing YOUR_VIDEO_ID", ((TextView) player.getChildAt(0)).getText().toString());
        int[] at = new int[2];
        player.getLocationInWindow(at);
        View window = video.getWindow().getDecorView();
        // A tap at the player's centre must leave the video running, while a tap 10 px above it
        // lands on the backdrop and finishes the activity.
        tap(window, at[0] + player.getWidth() / 2f, at[1] + player.getHeight() / 2f);
        assertTrue(!video.isFinishing());
        tap(window, at[0] + player.getWidth() / 2f, at[1] - 10); // backdrop, above the player
        assertTrue(video.isFinishing());
    }

    /**
     * Both events share one down time, so the decor view takes them as a single DOWN-UP gesture at
     * (x, y). The final idle(0) runs any click that was posted.
     */
    private static void tap(View window, float x, float y) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(0);
    }

    @Test
    public void countGoesDownAndPersistsAcrossWheels() {
        spin(4);
        assertEquals(29, PreferencesUltils.GetCountSpin(activity));
        LotteryView.showWheelView(activity);
        idle(0);
        assertEquals("You have 29 spin left today", label(wheels().get(wheels().size() - 1)));
    }

    @Test
    public void noSpinLeftShowsSorryAndDoesNotTurn() {
        // A zero count stamped with today's date keeps the daily reset from refilling it when the
        // wheel opens.
        PreferencesUltils.SetCountSpin(activity, 0);
        PreferencesUltils.SetLastSpin(activity);
        LotteryView.showWheelView(activity);
        idle(0);
        WheelView wheel = wheels().get(0);
        wheel.getChildAt(2).performClick();
        assertEquals("Sorry, you don't have spin today!", ShadowToast.getTextOfLatestToast());
        // No animation on the turntable (child 1) shows that the refused tap never started a turn.
        assertNull(wheel.getChildAt(1).getAnimation());
        assertEquals(0, PreferencesUltils.GetCountSpin(activity));
    }

    @Test
    public void dailyCountResetsOnlyWhenLastSpinWasAnotherDay() {
        PreferencesUltils.SetCountSpin(activity, 5);
        PreferencesUltils.SetLastSpin(activity);
        assertEquals("You have 5 spin left today", label(openWheel()));

        // An unparseable stored day neither resets nor clears the count.
        storeLastSpin("not a date"); // logged, the stored count stays
        assertEquals("You have 5 spin left today", label(openWheel()));

        // A past day resets the count to 30 and stores it.
        storeLastSpin("2000-01-01");
        assertEquals("You have 30 spin left today", label(openWheel()));
        assertEquals(30, PreferencesUltils.GetCountSpin(activity));
    }

    private WheelView spin(final int result) {
        WindowManager windowManager = activity.getWindowManager();
        // The anonymous subclass makes every spin land on the given result, so the test does not
        // depend on randomness.
        WheelView wheel = new WheelView(activity, windowManager) {
            @Override
            public int randomSpin() {
                return result;
            }
        };
        // The wheel is added as a window before showView, the same way wheels() later finds it.
        windowManager.addView(wheel, PublicMethod.getCoverLayoutParams());
        wheel.showView();
        idle(0);
        wheel.getChildAt(2).performClick(); // start
        // No display draws here: run the turntable's rotation frames as drawing would.
        Animation rotation = wheel.getChildAt(1).getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        // The first frame starts the animation at now. The frame 5 s later is taken as past its
        // end, so the animation finishes and its end handling shows the result.
        rotation.getTransformation(now, new Transformation());
        rotation.getTransformation(now + 5000, new Transformation());
        idle(0);
        return wheel;
    }

    private WheelView openWheel() {
        LotteryView.showWheelView(activity);
        idle(0);
        return wheels().get(wheels().size() - 1);
    }

    private void storeLastSpin(String day) {
        // The date is written straight to the "last_spin" key so that tests can store days that
        // PreferencesUltils.SetLastSpin would not.
        activity.getSharedPreferences("lottery", Context.MODE_PRIVATE).edit().putString("last_spin", day).commit();
    }

    private static String label(WheelView wheel) {
        // Child 4 of the wheel is the text showing the spins left.
        return ((TextView) wheel.getChildAt(4)).getText().toString();
    }

    private static RelativeLayout giftWindow() {
        // The gift window is recognised as a RelativeLayout whose first child is a ShineButton;
        // null means it has been removed.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window instanceof RelativeLayout && ((RelativeLayout) window).getChildAt(0) instanceof ShineButton) {
                return (RelativeLayout) window;
            }
        }
        return null;
    }

    private static List<WheelView> wheels() {
        List<WheelView> wheels = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window instanceof WheelView) {
                wheels.add((WheelView) window);
            }
        }
        return wheels;
    }

    private static void idle(long millis) {
        // idleFor moves the virtual clock forward by millis and runs every task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
