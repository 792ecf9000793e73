/*
 * Drives the review and service dialogs through MainActivity against a served sample config. It
 * checks their text, the star rating colours and the store intents their buttons start. Each test
 * opens a dialog by tapping a home entry, finds it with shown among the current screen's child
 * fragments, and reads its views by id. Started activities are checked by taking the next one from
 * the Robolectric shadow, so a later assertNull sees only intents started after that point. Native
 * graphics mode lets colourOf draw a star into a real bitmap and read its tint back as a pixel.
 */
package com.lab.under.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lab.under.R;
import com.lab.under.TestApp;
import com.lab.under.ui.MainActivity;

import config.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

    @Test
    public void reviewShowsTheHeaderRatesWithStarsAndOpensTheListing() throws Exception {
        // The server is closed when the try block exits, including when an assertion fails inside
        // it.
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Do you like the app?");
            DialogFragment dialog = shown(activity, ReviewDialogFragment.class);
            View sheet = dialog.requireView();

            assertEquals("Do you like the app?", text(sheet, R.id.message_text));
            assertEquals("Rate it", text(sheet, R.id.positive_button));
            assertEquals("Not now", text(sheet, R.id.negative_button));
            // Before any tap, the rating text already shows the excellent label.
            assertEquals(activity.getString(R.string.rate_me_action_excellent), text(sheet, R.id.rating_text));

            // Tapping the second star lights stars one and two. For i = 0 and 1 the loop below
            // expects the enabled colour, and for i = 2 to 4 the disabled one.
            TestApp.tap(sheet.findViewById(R.id.star2));
            assertEquals(activity.getString(R.string.rate_me_action_not_good), text(sheet, R.id.rating_text));
            int enabled = activity.getColor(R.color.dialog_icon_color);
            int disabled = activity.getColor(R.color.dialog_icon_disabled_color);
            int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
            for (int i = 0; i < stars.length; i++) {
                assertEquals("star " + (i + 1), i < 2 ? enabled : disabled, colourOf(sheet.findViewById(stars[i])));
            }

            TestApp.tap(sheet.findViewById(R.id.positive_button));
            // getNextStartedActivity removes the intent it returns, so the assertNull after the
            // negative button sees only activities started after this point.
            Intent listing = shadowOf(activity).getNextStartedActivity();
            assertEquals(Uri.parse("market://details?id=com.lab.under"), listing.getData());
            // The positive button both starts the listing and dismisses the sheet.
            assertFalse(dialog.isAdded());

            // A second review dialog is opened to test the negative path, which closes it without
            // starting anything.
            TestApp.tapHome(activity, "Do you like the app?");
            dialog = shown(activity, ReviewDialogFragment.class);
            TestApp.tap(dialog.requireView().findViewById(R.id.negative_button));
            assertFalse(dialog.isAdded());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void reviewClosesWhenTheHeaderGoes() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Do you like the app?");
            DialogFragment dialog = shown(activity, ReviewDialogFragment.class);
            // Clearing the header in the view model and draining the main looper must dismiss a
            // dialog that is already on screen.
            TestApp.viewModel(activity).setHeader(null);
            TestApp.idle();
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void serviceShowsItsDescriptionAndInstallsFromTheStore() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Reader");
            DialogFragment dialog = shown(activity, ServiceDialogFragment.class);
            View sheet = dialog.requireView();

            String install = activity.getString(R.string.other_apps_install_message);
            // The message joins the service description and the install hint with a newline.
            assertEquals("A reader for long texts.\n" + install, text(sheet, R.id.message_text));
            Spanned message = (Spanned) ((TextView) sheet.findViewById(R.id.message_text)).getText();
            // The first character carries the dialog colour and the last carries the hint colour,
            // so the two parts are styled separately.
            assertEquals(activity.getColor(R.color.dialog_color), colourAt(message, 0));
            assertEquals(activity.getColor(R.color.dialog_hint_color), colourAt(message, message.length() - 1));

            TestApp.tap(sheet.findViewById(R.id.install_button));
            assertEquals(Uri.parse("market://details?id=com.example.reader"), shadowOf(activity).getNextStartedActivity().getData());
            assertFalse(dialog.isAdded());

            // A second service shows its own description, so the text follows the tapped entry.
            TestApp.tapHome(activity, "Maps");
            dialog = shown(activity, ServiceDialogFragment.class);
            assertEquals("Maps that work offline.\n" + install, text(dialog.requireView(), R.id.message_text));
            TestApp.tap(dialog.requireView().findViewById(R.id.cancel_button));
            assertFalse(dialog.isAdded());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void serviceInstallFallsBackToTheWebListingWithoutAStoreApp() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            TestApp.tapHome(activity, "Reader");
            // With activity checking on, starting an intent that nothing resolves fails. Only the
            // web listing is given a ResolveInfo, so the store intent fails and the dialog has to
            // fall back to the web address.
            shadowOf(activity.getApplication()).checkActivities(true);
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.reader"));
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
            TestApp.tap(shown(activity, ServiceDialogFragment.class).requireView().findViewById(R.id.install_button));
            assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    /**
     * Returns the first added fragment of the given type among the current screen's children and
     * asserts that its dialog is showing. A type that is absent, or present but not added, fails
     * the test.
     */
    private static DialogFragment shown(MainActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : TestApp.screen(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                assertTrue(((DialogFragment) fragment).requireDialog().isShowing());
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static String text(View sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    /**
     * Reads the colour of the first ForegroundColorSpan covering the single character at index.
     * With no span there, indexing [0] throws and the test fails.
     */
    private static int colourAt(Spanned text, int index) {
        return text.getSpans(index, index + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** The colour a star's tinted drawable paints. */
    private static int colourOf(ImageView star) {
        // A 4 by 4 bitmap is enough: the drawable is stretched over it, and the centre pixel (2,
        // 2) is read as the colour the tinted drawable paints.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Drawable drawable = star.getDrawable();
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }
}
