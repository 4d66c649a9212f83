/*
 * Sets an activity window's status bar to a colour on Lollipop and later; Window.setStatusBarColor
 * exists only from that level, so older devices are left unchanged.
 */
package com.example.search.util;

import android.app.Activity;
import android.os.Build;

/** Colours an activity's system bars in its theme colour. */
public class ThemeColorUtil {

    /** Paints the status bar in the given colour (Lollipop and later). */
    public static void applyColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
