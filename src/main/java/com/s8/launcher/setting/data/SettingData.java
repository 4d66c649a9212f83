/*
 * Reads and writes the launcher's settings in one private preferences file. Each getter falls back
 * to a fixed default when its key was never written, and each setter writes with commit.
 */
package com.s8.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's stored settings: drawer orientation, background colour style and transition
 * animation, and the first-run welcome flag.
 */
public class SettingData {

    private static final String PREFS = "launcher_setting";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getDrawerOrientation(Context context) {
        // Reads "N Style" until a value has been stored.
        return prefs(context).getString("drawer_orientation", "N Style");
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        // commit writes synchronously on the calling thread; its success result is ignored.
        prefs(context).edit().putString("drawer_orientation", orientation).commit();
    }

    public static String getDrawerBgColorStyle(Context context) {
        return prefs(context).getString("drawer_bg_color_style", "Light");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        prefs(context).edit().putString("drawer_bg_color_style", style).commit();
    }

    public static String getDrawerTransitionAnimation(Context context) {
        return prefs(context).getString("drawer_transition_animation", "SlideUp");
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        prefs(context).edit().putString("drawer_transition_animation", animation).commit();
    }

    public static boolean isFirstRunWelcome(Context context) {
        // true until setIsFirstRunWelcome(false) is stored, so Launcher shows the terms view on
        // every start until then.
        return prefs(context).getBoolean("first_run_welcome", true);
    }

    public static void setIsFirstRunWelcome(Context context, boolean firstRun) {
        prefs(context).edit().putBoolean("first_run_welcome", firstRun).commit();
    }
}
