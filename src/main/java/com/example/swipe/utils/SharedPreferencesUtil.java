/*
 * Stores boolean on/off tags in one private preferences file; a tag never written reads as true,
 * and writes go through apply.
 */
package com.example.swipe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "swipe_prefs";

    /**
     * A tag reads as set until setTagEnable clears it, e.g. the first-install tag.
     */
    public static boolean isTagEnable(Context context, String tag) {
        return getPrefs(context).getBoolean(tag, true);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read straight after sees the new value.
        getPrefs(context).edit().putBoolean(tag, enable).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
