/*
 * Keeps one static pulse animator. startAnim scales a ShineButton down to 0.8 and back every 1.2 s
 * without end. destroy cancels that pulse and then shrinks and fades the given group. Only the
 * last started pulse is kept, so startAnim must run before destroy.
 */
package com.sackcentury.shinebuttonlib;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Motion of the floating shine button: a pulse that keeps drawing attention while it waits, and
 * the exit it plays before FloatView removes its window.
 */
public class Team {

    private static ObjectAnimator pulse;

    public static void startAnim(ShineButton shineButton) {
        pulse = ObjectAnimator.ofPropertyValuesHolder(shineButton,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f, 1f));
        pulse.setDuration(1200);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
    }

    //shrinks and fades out in 800 ms, within the 1 s before the window is removed
    public static void destroy(ViewGroup viewGroup) {
        // Cancels only the pulse stored by the latest startAnim.
        pulse.cancel();
        viewGroup.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(800).start();
    }
}
