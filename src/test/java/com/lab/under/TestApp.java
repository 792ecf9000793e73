package com.lab.under;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import app.remoteconfig.LoadState;

import com.lab.under.ui.MainActivity;

import config.ConfigServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ui.vm.MainViewModel;

/** Starts the app as its host does: the config server on this machine, then MainActivity. */
public final class TestApp {

    private TestApp() {
    }

    public static JSONObject sampleConfig() throws IOException, JSONException {
        return new JSONObject(Files.readString(Path.of("stubs/config/config-v1.json")));
    }

    /** Serves the config from a folder of its own and points config.url at it. */
    public static ConfigServer serve(JSONObject config) throws IOException {
        // A fresh temp folder per call, so changed configs never overwrite the stub or another
        // test's files.
        Path root = Files.createTempDirectory("config");
        Files.writeString(root.resolve("config-v1.json"), config.toString(), StandardCharsets.UTF_8);
        ConfigServer server = new ConfigServer(root);
        // Each call repoints config.url, so the most recently served config wins.
        System.setProperty("config.url", server.url("config-v1.json"));
        return server;
    }

    public static ActivityController<MainActivity> launch() {
        // setup() takes the activity to resumed before the wait for the config.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitConfig(viewModel(controller.get()));
        return controller;
    }

    /** The screen the nav host shows now. */
    public static Fragment screen(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // The primary navigation fragment is the nav host's current destination.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The texts of the home screen's buttons, in order. */
    public static List<String> homeButtons(MainActivity activity) {
        ViewGroup column = homeColumn(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            texts.add(((Button) column.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Taps the home screen's button with this text and lets what it starts run. */
    public static void tapHome(MainActivity activity, String text) {
        int index = homeButtons(activity).indexOf(text);
        assertTrue("no button " + text, index >= 0);
        homeColumn(activity).getChildAt(index).performClick();
        idle();
    }

    /** The home screen's column of buttons, inside its scroll view. */
    private static ViewGroup homeColumn(MainActivity activity) {
        // Child 0 of the home ScrollView is the column of buttons.
        return (ViewGroup) ((ViewGroup) screen(activity).requireView()).getChildAt(0);
    }

    public static void tap(View view) {
        // performClick returns false when no listener is set, so a view without one fails here.
        assertTrue(view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainViewModel viewModel(MainActivity activity) {
        // Same provider owner as activityViewModels, so this is the instance the fragments use.
        return new ViewModelProvider(activity).get(MainViewModel.class);
    }

    /** Runs the main looper until the config load has ended, then once more for what it started. */
    public static void awaitConfig(MainViewModel viewModel) {
        // Wall-clock deadline of 20 s, since the sleep gives work off the main looper real time to
        // finish.
        long end = System.currentTimeMillis() + 20_000;
        LoadState<?> state;
        do {
            assertTrue("config load timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Read after idling, so an update the looper just delivered is seen.
            state = viewModel.getConfigState().getValue();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (state instanceof LoadState.Idle || state instanceof LoadState.Progress);
        // One more idle runs what the final state set off, such as rebuilding the home buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
