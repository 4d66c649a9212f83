/*
 * Stores the chosen search-bar style for each widget in a shared preferences file, keyed by the
 * widget id as text, so a widget with id 42 reads and writes key "42".
 */
package com.s8.widget.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.touchwizhome.galaxylauncher.s8edge.nougat.R;

public final class SearchStylePrefs {

	private static String preferenceName = "search_widget_pref";
	private SharedPreferences preferences;

	/**
	 * These are layout view ids of the two style choices, not style strings.
	 */
	public static int enhancedSearchStyle = R.id.enhanced_search_style;
	public static int googleSearchStyle = R.id.google_search_style;

	public SearchStylePrefs(Context context) {
		this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS);
	}

	public static void clearStyle(Context context, int appWidgetId) {
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS);
		prefs.edit().remove(String.valueOf(appWidgetId)).commit();
	}

	public final String getStyle(int widgetId) {
		// An id with no saved entry, or one removed by clearStyle, reads as "google_style".
		return preferences.getString(String.valueOf(widgetId), "google_style");
	}

	public final void setStyle(int widgetID, String style) {
		preferences.edit().putString(String.valueOf(widgetID), style).commit();
	}

}
