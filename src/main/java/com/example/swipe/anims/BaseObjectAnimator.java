/*
 * Wraps ObjectAnimator.ofFloat so callers name a view property by string, such as the scale
 * constants here; the animator finds the matching setter, e.g. setScaleX, by that name.
 */
package com.example.swipe.anims;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Builds float property animators for views by property name.
 */
public class BaseObjectAnimator {
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";

    public static ObjectAnimator makeAnimator(View view, String property, float... values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }
}
