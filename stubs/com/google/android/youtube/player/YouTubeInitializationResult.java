// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (no registry serves
// the API): the type a failed initialize reports; the stand-in player never fails.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The only value here; the API's enum lists many more results.
     */
    SERVICE_MISSING
}
