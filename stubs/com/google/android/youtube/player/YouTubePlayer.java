// Stand-in for the YouTube Android Player API, which no registry here serves: only the members this
// app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Sets whether the player goes full screen. */
    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    /** Loads the video and plays it. */
    void loadVideo(String videoId);

    /** Cues the video: it shows, waiting for play. */
    void cueVideo(String videoId);

    void release();

    /**
     * The library also has CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT,
        MINIMAL
    }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
