/*
 * Handles a tap on the search widget's search area: it gives haptic feedback, lets a hosting
 * launcher prepare its search page, opens the search screen and records an analytics event.
 */
package com.s8.widget.search;

import android.content.Context;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.example.search.SearchActivity;
import com.s8.analytics.EventLogger;
import com.s8.launcher.Launcher;

final class SearchButtonClickListener implements View.OnClickListener {

	final SearchWidgetView widgetView;
	final Context context;


	SearchButtonClickListener(SearchWidgetView widgetView, Context context) {
		this.widgetView = widgetView;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// Only a launcher host gets this step; in any other context the search screen still opens.
		if (context instanceof Launcher) {
		 ((Launcher) context).setRecentAppsToSearchPage();
		}
		Intent searchIntent = new Intent(context, SearchActivity.class);
		context.startActivity(searchIntent);
		EventLogger.logEvent(context, "desktop_click_search");
	}
}
