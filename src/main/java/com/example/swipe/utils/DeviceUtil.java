/*
 * Small device queries: whether the API level exceeds a given one, and whether the screen counts
 * as portrait.
 */
package com.example.swipe.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class DeviceUtil {

    /**
     * True when the device runs an API level above version.
     */
    public static boolean checkVersionBigger(int version) {
        // Strictly greater, so passing the device's own level gives false.
        return Build.VERSION.SDK_INT > version;
    }

    public static boolean getScreenPortrait(Context context) {
        // Any orientation other than landscape, undefined included, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
