/*
 * Opens the About and Help screens from the home list of a served sample config and checks what
 * they show and where their buttons lead. About shows the version, contact rows and service list.
 * Tapping the version opens the app's own store listing, or the web listing when no store app
 * resolves. Help shows its entries and a size toggle whose choice is written to Preferences.
 * Leaving either screen returns to HomeFragment and sets the view model's dismissed flag.
 */
package com.lab.under.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lab.under.R;
import com.lab.under.TestApp;
import com.lab.under.ui.MainActivity;

import config.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpFragmentTest {

    @Test
    public void aboutShowsVersionContactsAndServicesAndOpensTheStoreListing() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "About");
            assertTrue(TestApp.screen(activity) instanceof AboutFragment);

            TextView version = activity.findViewById(R.id.version_text);
            assertEquals("Version 0.13", version.getText().toString());
            for (int id : new int[] {R.id.slogan_text, R.id.website_text, R.id.email_text, R.id.privacy_text}) {
                assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            }
            // The service text is the resource array joined by single newlines, one service per
            // line.
            assertEquals(String.join("\n", activity.getResources().getStringArray(R.array.about_list_service)),
                    ((TextView) activity.findViewById(R.id.service_text)).getText().toString());

            // The version row doubles as the store link.
            TestApp.tap(version);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=com.lab.under"), store.getData());

            // Back is sent through the dispatcher, and the looper is drained so the fragment
            // change has finished before the screen is checked.
            activity.getOnBackPressedDispatcher().onBackPressed();
            TestApp.idle();
            assertTrue(TestApp.screen(activity) instanceof HomeFragment);
            assertTrue(TestApp.viewModel(activity).getDismissed().getValue());
        }
    }

    @Test
    public void aboutFallsBackToTheWebListingWithoutAStoreApp() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "About");
            // Same fallback as the service dialog: with activity checking on, only the registered
            // web intent resolves, so the store intent fails.
            shadowOf(activity.getApplication()).checkActivities(true);
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lab.under"));
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
            TestApp.tap(activity.findViewById(R.id.version_text));
            assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void helpListsItsEntriesTogglesTheTextSizeAndGoesBack() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Help");
            assertTrue(TestApp.screen(activity) instanceof HelpFragment);

            TextView help = activity.findViewById(R.id.help_text);
            // Help entries are separated by a blank line, unlike the single newlines of the About
            // service list.
            assertEquals(String.join("\n\n", activity.getResources().getStringArray(R.array.help_list_txt)),
                    help.getText().toString());
            // Sizes are compared exactly, with zero delta: the text size is the pixel size that
            // medium resolves to before the toggle and large after it.
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.medium_size), help.getTextSize(), 0f);
            TestApp.tap(activity.findViewById(R.id.size_toggle));
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.large_size), help.getTextSize(), 0f);
            // The choice is persisted and is read back here through a fresh Preferences instance.
            assertTrue(new Preferences(activity).isLargeText());

            TestApp.tap(activity.findViewById(R.id.back_button));
            assertTrue(TestApp.screen(activity) instanceof HomeFragment);
            assertTrue(TestApp.viewModel(activity).getDismissed().getValue());
        }
    }
}
