/*
 * Reads the framework's config_showNavigationBar boolean; when that resource is missing (id 0), it
 * reports no bar.
 */
package com.welrovan.sidebar.utils;

import android.content.Context;
import android.content.res.Resources;

public class SidebarUtils {

    /**
     * Whether the device shows a navigation bar.
     */
    public static boolean hasBottomBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
