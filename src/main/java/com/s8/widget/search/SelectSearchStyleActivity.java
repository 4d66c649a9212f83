/*
 * Lets the user pick one of two search-bar styles for a widget. launch passes the widget id and
 * drop flag as extras, onCreate reads them back and attaches one shared click listener to both
 * choices, and saveSearchStyle writes the matching style name.
 */
package com.s8.widget.search;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.touchwizhome.galaxylauncher.s8edge.nougat.R;

public class SelectSearchStyleActivity extends Activity {

	boolean isDropWidget = false;
	int appWidgetId = -1;
	private OnClickListener clickListener;

	public SelectSearchStyleActivity() {
		super();
		// The listener is built with the activity in the constructor, before onCreate attaches it
		// to the views.
		clickListener = new SearchStyleClickListener(this);
	}

	public static void launch(Context context, int appWidgetId, boolean isDropWidget) {
		Intent intent = new Intent(context, SelectSearchStyleActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra(SearchWidgetView.DROP_WIDGET_EXTRA, isDropWidget);
		context.startActivity(intent);
	}

	// stores the style matching the clicked view for the given widget
	static void saveSearchStyle(SelectSearchStyleActivity activity, int appWidgetId, int viewId) {
		// A view id matching neither choice saves the empty string, which SearchWidgetView's style
		// switch ignores.
		String style = "";
		if (viewId == R.id.enhanced_search_style) {
			style = "enhanced_style";
		} else if (viewId == R.id.google_search_style) {
			style = "google_style";
		}
		new SearchStylePrefs(activity).setStyle(appWidgetId, style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isDropWidget = getIntent().getBooleanExtra(SearchWidgetView.DROP_WIDGET_EXTRA, false);
		// Missing extras default to false and -1.
		appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

		this.setContentView(R.layout.searchbar_select_style_layout);

		View enhancedSearchStyle = findViewById(R.id.enhanced_search_style);
		View googleSearchStyle = findViewById(R.id.google_search_style);

		enhancedSearchStyle.setOnClickListener(clickListener);
		googleSearchStyle.setOnClickListener(clickListener);
	}

}
