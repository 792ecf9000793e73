/*
 * Receives the result of starting the embedded YouTube player for one post. On success it shows
 * the player container and gives the player to the fragment. On a fresh start it also applies the
 * post's player style and either plays or only cues the post's video. On failure it shows the
 * error text as a long toast.
 */
package com.lab.under.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import app.remoteconfig.Post;

final public class PlayerInitListener implements YouTubePlayer.OnInitializedListener {

    private final Post post;
    private final PostFragment fragment;

    PlayerInitListener(PostFragment fragment, Post post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        PostFragment.getBinding(fragment).youtubeContainer.setVisibility(View.VISIBLE);
        // The field always takes the player so releasePlayer can free it; on a restored player
        // the earlier configuration and video are kept, so nothing is reloaded.
        PostFragment.setPlayer(fragment, player);
        if (!wasRestored) {
            // The player was stored just above, so this is null only if the callback delivered a
            // null player.
            if (PostFragment.getPlayer(fragment) != null) {
                PostFragment.getPlayer(fragment).setFullscreen(false);
                PostFragment.getPlayer(fragment).setPlayerStyle(post.isYoutubeDefaultStyle() ? YouTubePlayer.PlayerStyle.DEFAULT : YouTubePlayer.PlayerStyle.MINIMAL);
                // loadVideo starts playback at once, while cueVideo only prepares the video and
                // waits for the user to press play.
                if (post.isYoutubeAutoPlay()) {
                    PostFragment.getPlayer(fragment).loadVideo(post.getYoutubeId());
                } else {
                    PostFragment.getPlayer(fragment).cueVideo(post.getYoutubeId());
                }
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        String errorMessage = errorReason.toString();
        Toast.makeText(this.fragment.requireContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
