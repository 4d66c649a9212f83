/*
 * Reads the integer pref_sidebar_style from the default SharedPreferences, falling back to 1 when
 * none is stored.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.preference.PreferenceManager;

/** The sidebar style the user has chosen. */
public class SidebarStyleHelper {

    /** The stored style ("pref_sidebar_style"), 1 until another style is stored. */
    public static int getStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_style", 1);
    }
}
