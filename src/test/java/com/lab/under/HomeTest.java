/*
 * Starts the app against the sample config served locally and checks the texts and order of the
 * home buttons built from it. It then taps one post and expects the nav host to show the post
 * screen with that title.
 */
package com.lab.under;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lab.under.ui.MainActivity;
import com.lab.under.ui.fragment.PostFragment;

import config.ConfigServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeListsTheKeptPostsAndOpensOne() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            List<String> buttons = TestApp.homeButtons(activity);
            // The last two entries are the fixed About and Help buttons that every rebuild
            // appends.
            assertEquals(List.of("Getting started", "Watch the tour", "Plain notes", "Reader", "Maps",
                    "Do you like the app?", "About", "Help"), buttons);

            // tapHome idles the main looper after the click, so navigation has finished before the
            // checks.
            TestApp.tapHome(activity, "Watch the tour");
            assertTrue(TestApp.screen(activity) instanceof PostFragment);
            assertEquals("Watch the tour", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
