/*
 * Robolectric test that starts MainActivity, runs the main looper until it is idle, and checks
 * three effects. The content root must be a RelativeLayout. Exactly one added window must hold a
 * ShineButton as its first child. A SwipeLayoutService start must have been requested.
 */
package com.example.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import com.example.swipe.services.SwipeLayoutService;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsLayoutGiftButtonAndStartsSwipeService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the posted work, so views or windows added from a post exist before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof RelativeLayout);
        int giftButtons = 0;
        // Counts across every window of the process, so a second gift window would fail the
        // equality check.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window instanceof ViewGroup && ((ViewGroup) window).getChildAt(0) instanceof ShineButton) {
                giftButtons++;
            }
        }
        assertEquals(1, giftButtons);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(SwipeLayoutService.class.getName(), service.getComponent().getClassName());
    }
}
