/*
 * Click handler for the widget's mic; it ignores the clicked view and asks its SearchWidgetView to
 * start voice search.
 */
package com.s8.widget.search;

import android.view.View;

/**
 * Starts voice search from the widget's mic.
 */
final class VoiceButtonClickListener implements View.OnClickListener {

	final SearchWidgetView widgetView;

	VoiceButtonClickListener(SearchWidgetView widgetView) {
		this.widgetView = widgetView;
	}

	@Override
	public final void onClick(View view) {
		widgetView.startVoiceSearch();
	}
}
