// Stand-in for the YouTube Android Player API's YouTubePlayerView (no registry serves the API):
// a plain dark view whose player takes the video id it is given and reports it playing by
// showing "Playing <id>". Like a real player view it is clickable and takes the touches on it.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setClickable(true);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores developerKey and reports success before returning, while the API connects to the
        // YouTube app and can report a failure instead.
        final TextView screen = new TextView(getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setTextColor(Color.WHITE);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                screen.setText("Playing " + videoId);
            }
        }, false);
    }
}
