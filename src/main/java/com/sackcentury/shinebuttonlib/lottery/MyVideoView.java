/*
 * A YouTube player view that takes the full screen width with a 16:9 height and centres itself in
 * a RelativeLayout parent. It starts initialising in its own constructor, with itself as the
 * listener. When initialisation succeeds it loads the fixed video id, unless the player was
 * restored. A failed initialisation is only logged.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * The player of YoutubeActivity, screen wide in 16:9 and centred: loads and plays the video.
 */
public class MyVideoView extends YouTubePlayerView implements YouTubePlayer.OnInitializedListener {

    private static final String VIDEO_ID = "YOUR_VIDEO_ID";

    public MyVideoView(Context context) {
        super(context);
        int width = CommonMethod.getScreenWidth(context);
        // The height uses integer math: a 1080 px wide screen gives 1080*9 = 9720, then 9720/16 =
        // 607 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 9 / 16);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(params);
        initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player is left as it is; only a fresh player loads the video.
        if (!wasRestored) {
            player.loadVideo(VIDEO_ID);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Log.e("MyVideoView", "onInitializationFailure: " + result);
    }
}
