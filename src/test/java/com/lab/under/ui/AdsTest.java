/*
 * Tests the main activity's ad behaviour against configs served locally. The banner must show at
 * the configured height once loaded, and stay hidden when its id is empty or ads are off. The
 * interstitial is gated by a start count and by an interval that lengthens while a session is
 * active. Each creation of the activity adds to the stored session count. The tests repeat
 * dismissing the review through the view model as the trigger, and read AdPrefs' last shown time
 * to see whether an interstitial was shown.
 */
package com.lab.under.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import app.prefs.AdPrefs;

import com.applovin.mediation.ads.MaxAdView;
import com.lab.under.R;
import com.lab.under.TestApp;
import com.lab.under.application.MainApplication;

import config.ConfigServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ui.vm.MainViewModel;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void newProcess() {
        // The session flag and counter are statics, which Robolectric keeps from test to test.
        MainApplication.setSessionActive(false);
        // Starting from zero lets each test count sessions from a known base.
        MainApplication.setSessionCount(0);
    }

    @Test
    public void bannerIsShownOnceLoaded() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            FrameLayout container = activity.findViewById(R.id.banner_container);
            assertEquals(View.VISIBLE, container.getVisibility());
            MaxAdView banner = (MaxAdView) container.getChildAt(0);
            // The banner's height is set from the banner_height dimension, not from its content.
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getLayoutParams().height);
        }
    }

    @Test
    public void bannerIsHiddenWithoutAnIdOrWithAdsDisabled() throws Exception {
        for (JSONObject config : new JSONObject[] {
                TestApp.sampleConfig().put("ads_applovin_banner", ""), TestApp.sampleConfig().put("ads_enabled", false)}) {
            try (ConfigServer server = TestApp.serve(config)) {
                MainActivity activity = TestApp.launch().get();
                assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
            }
        }
    }

    @Test
    public void interstitialShowsFromTheStartCountOnceTheIntervalHasPassed() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            AdPrefs prefs = new AdPrefs(activity);

            // The first dismissal stays below the start count, so nothing is recorded. The second
            // reaches it and stamps the time. The third falls within the interval and leaves the
            // stamp unchanged.
            dismiss(activity);
            assertEquals("below the start count", 0L, prefs.getLastShownTime());
            long before = System.currentTimeMillis();
            dismiss(activity);
            long shown = prefs.getLastShownTime();
            assertTrue("shown at the start count", shown >= before);
            dismiss(activity);
            assertEquals("within the interval", shown, prefs.getLastShownTime());

            // Backdating the last show by 61 seconds puts it past the normal interval, so the next
            // dismissal shows again.
            prefs.setLastShownTime(System.currentTimeMillis() - 61_000);
            dismiss(activity);
            assertTrue("the interval has passed", prefs.getLastShownTime() >= before);

            // With the session flag set, 61 seconds is too short but 181 is enough, which places
            // the longer interval between those two values.
            MainApplication.setSessionActive(true);
            prefs.setLastShownTime(System.currentTimeMillis() - 61_000);
            dismiss(activity);
            assertTrue("after a click the longer interval applies", prefs.getLastShownTime() < before);
            prefs.setLastShownTime(System.currentTimeMillis() - 181_000);
            dismiss(activity);
            assertTrue("the click interval has passed", prefs.getLastShownTime() >= before);
        }
    }

    @Test
    public void interstitialNeedsPositiveIntervalsAndStart() throws Exception {
        // A start of zero keeps the interstitial off entirely: the in-memory count reaches 3 after
        // three dismissals, yet no show time is written.
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig().put("ads_interstitial_start", 0))) {
            MainActivity activity = TestApp.launch().get();
            for (int i = 0; i < 3; i++) {
                dismiss(activity);
            }
            assertEquals(3, MainApplication.getSessionCount());
            assertEquals(0L, new AdPrefs(activity).getLastShownTime());
        }
    }

    @Test
    public void everyCreationOfMainActivityCountsASession() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            ActivityController<MainActivity> controller = TestApp.launch();
            AdPrefs prefs = new AdPrefs(controller.get());
            assertEquals(1, prefs.getSessionCount());
            // recreate destroys and creates the activity again, and the stored count goes from 1
            // to 2, so sessions are counted per creation.
            controller.recreate();
            assertEquals(2, prefs.getSessionCount());
        }
    }

    /**
     * A new ViewModelProvider on the same activity returns the existing MainViewModel. Idling
     * afterwards lets what the dismissal starts finish before the assertions.
     */
    private static void dismiss(MainActivity activity) {
        MainViewModel viewModel = TestApp.viewModel(activity);
        viewModel.dismissReview();
        TestApp.idle();
    }
}
