// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (no registry serves the API):
// the activity that hosts a YouTubePlayerView; here a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Adds nothing to Activity, while the API's class runs the lifecycle of its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
