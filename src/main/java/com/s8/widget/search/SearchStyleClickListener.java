/*
 * Stores the clicked view's id as the style for the activity's widget id. Finishing the picker
 * returns to Launcher, whose onResume rebuilds the widget in that style.
 */
package com.s8.widget.search;

import android.view.View;

/**
 * Saves the style of the clicked view for the activity's widget and closes the activity.
 */
final class SearchStyleClickListener implements View.OnClickListener {

	final SelectSearchStyleActivity activity;

	SearchStyleClickListener(SelectSearchStyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SelectSearchStyleActivity.saveSearchStyle(activity, activity.appWidgetId, view.getId());
		activity.finish();
	}
}
