// Stand-in for the YouTube Android Player API's YouTubePlayer (no registry serves the API): the
// player and listener types the project uses.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * The only player method here; the API's player also plays, pauses and cues videos.
     */
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
