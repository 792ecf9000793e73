// Stand-in for the YouTube Android Player API's player fragment, which no registry here serves: only
// the members this app calls. It plays nothing.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();

    /** A new player fragment. */
    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /** Initialises the player with the API key and hands it to the listener; a blank key fails. */
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        // Any non-blank key passes, and the listener runs before initialize returns.
        if (apiKey == null || apiKey.trim().isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_API_KEY);
        } else {
            // wasRestored is always false, even on a restored fragment.
            listener.onInitializationSuccess(this, player, false);
        }
    }

    /** Remembers what it was given: the video, whether it plays or is only cued, and the style. */
    public static final class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private boolean released;

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
        }

        @Override
        public void release() {
            released = true;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isPlaying() {
            return playing;
        }

        public PlayerStyle getStyle() {
            return style;
        }

        public boolean isReleased() {
            return released;
        }
    }
}
