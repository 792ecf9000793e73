/*
 * Opens posts from the served sample config and checks how PostFragment lays out their image or
 * video, paragraph text, native ads and text size. Paragraph text is split across header, body and
 * footer views, and each paragraph is written as its title line followed by its text, with only
 * the title styled. A video post hosts a YouTube player fragment, reached through
 * PostFragment.getPlayer, whose video, play state and style follow the post's flags; dismissing
 * the post releases the player. Edits made to the sample JSON before it is served drive the cued,
 * default-style and no-key cases.
 */
package com.lab.under.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lab.under.R;
import com.lab.under.TestApp;
import com.lab.under.ui.MainActivity;

import config.ConfigServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class PostFragmentTest {

    @Test
    public void postShowsItsImageTextAndNativeAdsAndRemembersTheTextSize() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Getting started");

            assertEquals("Getting started", text(activity, R.id.tv_title));
            ImageView image = activity.findViewById(R.id.image_view);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertNotNull(image.getDrawable());
            // An image post hides the video container.
            assertEquals(View.GONE, activity.findViewById(R.id.youtube_container).getVisibility());

            // An untitled paragraph adds no title line, so only its text follows the blank line.
            assertEquals("Welcome\nThis post shows how the app reads.\n\nAn untitled paragraph shows as plain text.",
                    text(activity, R.id.tv_header));
            assertEquals("Reading\nTap the size button for larger text.\n\nWatching\nPosts with a video play it above the text.",
                    text(activity, R.id.tv_body));
            assertEquals("More\nSee the other posts on the home screen.", text(activity, R.id.tv_footer));
            Spanned header = (Spanned) ((TextView) activity.findViewById(R.id.tv_header)).getText();
            // "Welcome" fills characters 0 to 6. The title span must start there and end at 7, the
            // newline, without reaching into the paragraph text.
            ForegroundColorSpan colour = header.getSpans(0, 7, ForegroundColorSpan.class)[0];
            assertEquals(activity.getColor(R.color.parent_accent_color), colour.getForegroundColor());
            assertEquals(7, header.getSpanEnd(colour));
            assertEquals(Typeface.BOLD, header.getSpans(0, 7, StyleSpan.class)[0].getStyle());
            assertEquals(1.2f, header.getSpans(0, 7, RelativeSizeSpan.class)[0].getSizeChange(), 0f);
            // From index 8, where the first paragraph's text starts, no heading span may appear,
            // so the untitled paragraph stays plain as well.
            for (Class<?> heading : new Class<?>[] {ForegroundColorSpan.class, StyleSpan.class, RelativeSizeSpan.class}) {
                assertEquals(0, header.getSpans(8, header.length(), heading).length);
            }

            // Both ad containers are filled for this post, which has native ad ids in the sample
            // config.
            assertNativeAd(activity, R.id.primary_ad_container);
            assertNativeAd(activity, R.id.secondary_ad_container);

            TextView body = activity.findViewById(R.id.tv_body);
            // Dimensions are read as whole pixels, which is what getTextSize reports for text set
            // from them.
            float medium = activity.getResources().getDimensionPixelSize(R.dimen.medium_size);
            float large = activity.getResources().getDimensionPixelSize(R.dimen.large_size);
            assertEquals(medium, body.getTextSize(), 0f);
            TestApp.tap(activity.findViewById(R.id.font_size_button));
            assertEquals(large, body.getTextSize(), 0f);
            assertTrue(new Preferences(activity).isLargeText());

            // The size choice outlives the post: after dismissing, another post opens already at
            // the large size.
            TestApp.tap(activity.findViewById(R.id.dismiss_button));
            TestApp.tapHome(activity, "Watch the tour");
            assertEquals(large, ((TextView) activity.findViewById(R.id.tv_body)).getTextSize(), 0f);
        }
    }

    @Test
    public void videoPostPlaysInThePlayerAndDismissReleasesIt() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Watch the tour");

            assertEquals(View.GONE, activity.findViewById(R.id.image_view).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.youtube_container).getVisibility());
            PostFragment fragment = (PostFragment) TestApp.screen(activity);
            // The player is a child fragment of the post, placed in the youtube_player container.
            YouTubePlayerSupportFragment playerFragment = (YouTubePlayerSupportFragment) fragment.getChildFragmentManager().findFragmentById(R.id.youtube_player);
            assertNotNull(playerFragment);
            // getPlayer returns the player the fragment set up. The cast gives access to its video
            // id, play state, style and release flag, which are checked below and after dismissal.
            YouTubePlayerSupportFragment.Player player = (YouTubePlayerSupportFragment.Player) PostFragment.getPlayer(fragment);
            assertEquals("tour-video-1", player.getVideoId());
            assertTrue(player.isPlaying());
            assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, player.getStyle());
            // A video post hides the header text and both ad containers.
            assertEquals(View.GONE, activity.findViewById(R.id.tv_header).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.primary_ad_container).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.secondary_ad_container).getVisibility());

            // Dismissing releases the player and removes its fragment before returning to
            // HomeFragment.
            TestApp.tap(activity.findViewById(R.id.dismiss_button));
            assertTrue(player.isReleased());
            assertFalse(playerFragment.isAdded());
            assertTrue(TestApp.viewModel(activity).getDismissed().getValue());
            assertTrue(TestApp.screen(activity) instanceof HomeFragment);
        }
    }

    @Test
    public void videoNotAutoPlayedIsCuedWithDefaultControls() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // Index 1 of the raw posts array is the post opened below as "Watch the tour".
        JSONObject post = config.getJSONArray("posts").getJSONObject(1);
        // With auto play off the video is cued but not playing. The default style flag switches
        // the player from MINIMAL to DEFAULT.
        post.put("youtube_auto_play", false).put("youtube_default_style", true);
        try (ConfigServer server = TestApp.serve(config)) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Watch the tour");
            YouTubePlayerSupportFragment.Player player = (YouTubePlayerSupportFragment.Player) PostFragment.getPlayer((PostFragment) TestApp.screen(activity));
            assertEquals("tour-video-1", player.getVideoId());
            assertFalse(player.isPlaying());
            assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, player.getStyle());
        }
    }

    @Test
    public void videoWithoutApiKeyFallsBackAndPostWithoutTextHidesTheSizeButton() throws Exception {
        // With a blank API key the video post shows neither the player nor an image.
        JSONObject config = TestApp.sampleConfig().put("key_gcp_youtube_api", "");
        try (ConfigServer server = TestApp.serve(config)) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Watch the tour");
            assertEquals(View.GONE, activity.findViewById(R.id.youtube_container).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.image_view).getVisibility());

            activity.getOnBackPressedDispatcher().onBackPressed();
            TestApp.idle();
            assertTrue(TestApp.screen(activity) instanceof HomeFragment);
            // "Plain notes" has no text to show, so all three text views and the size button are
            // hidden.
            TestApp.tapHome(activity, "Plain notes");
            assertEquals(View.GONE, activity.findViewById(R.id.font_size_button).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_header).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_body).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_footer).getVisibility());
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the container is visible and that its first child is a MaxNativeAdView holding a
     * title view. Any other kind of child fails with a ClassCastException.
     */
    private static void assertNativeAd(MainActivity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        assertEquals(View.VISIBLE, container.getVisibility());
        MaxNativeAdView ad = (MaxNativeAdView) container.getChildAt(0);
        assertNotNull(ad.findViewById(R.id.ad_native_title));
    }
}
