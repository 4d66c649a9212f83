/*
 * Builds the search bar widget from a layout, wires its search and voice areas to click listeners,
 * and restyles it from the saved per-widget style. Voice search goes through launchIntent, which
 * reports permission failures itself. When no activity matches the first intent, it falls back to
 * an unrestricted web-search intent through launchIntentWithFallback.
 */
package com.s8.widget.search;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.s8.launcher.LauncherKKWidgetHostView;
import com.touchwizhome.galaxylauncher.s8edge.nougat.R;

public final class SearchWidgetView extends LauncherKKWidgetHostView {

	/**
	 * Intent extra key for the drop flag that SelectSearchStyleActivity passes along and reads
	 * back.
	 */
	public static String DROP_WIDGET_EXTRA = "is_drop_widget";

	private View searchButtonContainer;
	private View voiceButtonContainer;
	private Context context;

	public SearchWidgetView(Context context, int searchWidgetId) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_bar_layout_widget, this);
		this.searchButtonContainer = findViewById(R.id.search_widget_button_container);
		this.searchButtonContainer.setOnClickListener(new SearchButtonClickListener(this, context));
		this.voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
		this.voiceButtonContainer.setOnClickListener(new VoiceButtonClickListener(this));

		// apply the saved search bar style
		if (searchWidgetId != -1) {

			View searchbar = this.findViewById(R.id.search_widget_qsb);
			// -1 marks that no resource was chosen. A style string matching neither case, such as
			// the empty string saved for an unknown view, leaves all three at -1, so nothing below
			// changes.
			int mic_icon_id = -1;
			int search_icon_id = -1;
			int search_box_background_id = -1;

			ImageView search_icon = (ImageView) this.searchButtonContainer.findViewById(R.id.search_widget_button);
			ImageView micphone_icon = (ImageView) this.voiceButtonContainer.findViewById(R.id.voice_widget_button);

			TextView search_bar_hint = (TextView) this.searchButtonContainer.findViewById(R.id.search_button_hint);

			String search_bar_style = new SearchStylePrefs(context).getStyle(searchWidgetId);
			switch (search_bar_style) {
				case "google_style":
					mic_icon_id = R.drawable.ic_mic_m;
					search_icon_id = R.drawable.ic_search_m;
					search_box_background_id = R.drawable.drawer_panel;
					// Any of these lookups may return null, so every view is checked before use.
					if (search_bar_hint != null)
						search_bar_hint.setVisibility(View.GONE);
					break;
				case "enhanced_style":
					mic_icon_id = R.drawable.ic_mic_light;
					search_icon_id = R.drawable.ic_search_light;
					search_box_background_id = R.drawable.drawer_panel_dark;
					if (search_bar_hint != null)
						search_bar_hint.setVisibility(View.VISIBLE);
					break;
			}

			//set background
			if (searchbar != null && search_box_background_id != -1) {
				searchbar.setBackgroundResource(search_box_background_id);
			}

			if (search_icon != null && search_icon_id != -1)
				search_icon.setImageResource(search_icon_id);

			if (micphone_icon != null && mic_icon_id != -1)
				micphone_icon.setImageResource(mic_icon_id);
		}
	}


	private boolean launchIntent(Intent intent, Object tag) {
		boolean success = false;
		// Starting an activity from a context that is not an activity requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
			success = true;
		} catch (SecurityException exception) {
			Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			String format = "Launcher does not have the permission to launch " + intent +
					". Make sure to create a MAIN intent-filter for the corresponding activity " +
					"or use the exported attribute for this activity. "
					+ "tag=" + tag + " intent=" + intent;
			Log.e("SearchWidgetView", format, exception);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return success;
	}

	private boolean launchIntentWithFallback(Intent intent, Object tag) {
		boolean success = false;
		// An intent that no activity can handle throws out of launchIntent and is caught here,
		// which leaves success false so the toast shows.
		try {
			success = launchIntent(intent, tag);
		} catch (ActivityNotFoundException e) {
			// reported by the toast below
		}

		if (!success) {
			Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
		return success;
	}

	public final void startVoiceSearch() {

		try {
			// getGlobalSearchActivity may return null, in which case the intent is left without a
			// package.
			ComponentName launchActivityName = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE))
					.getGlobalSearchActivity();

			Intent intent = new Intent("android.speech.action.WEB_SEARCH");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (launchActivityName != null) {
				// Pinning the package makes the first attempt resolve only within the global
				// search app; if that app has no handler, the exception below triggers the retry.
				intent.setPackage(launchActivityName.getPackageName());
			}
			launchIntent(intent, "onClickVoiceButton");

		} catch (ActivityNotFoundException e) {
			// The retry drops the package, so any voice web-search handler may answer, and a
			// failure now ends in a toast instead of an exception.
			Intent intent = new Intent("android.speech.action.WEB_SEARCH");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchIntentWithFallback(intent, "onClickVoiceButton");
		}
	}

}
