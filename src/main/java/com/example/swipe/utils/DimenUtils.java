/*
 * Converts density-independent pixels to pixels using the context's display metrics, which getDis
 * also hands to the other screen and view helpers.
 */
package com.example.swipe.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtils {

    public static float dipToPx(Context context, float dip) {
        // e.g. 16 dip at density 3.0 gives 48.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getDis(context));
    }

    public static DisplayMetrics getDis(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
