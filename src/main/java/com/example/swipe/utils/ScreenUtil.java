/*
 * Reports the display's current size in pixels from the metrics DimenUtils.getDis returns, so
 * width and height follow the current orientation.
 */
package com.example.swipe.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return DimenUtils.getDis(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return DimenUtils.getDis(context).heightPixels;
    }
}
