/*
 * Checks what MainViewModel holds after MainActivity loads the remote config over HTTP. On success
 * that is the parsed posts, services and review header; on failure it is the kind of Throwable.
 * The config address is read from the config.url system property, which two tests set directly.
 * Each test reads the final LoadState from getConfigState once the load has ended. loaded and
 * failure cast it to Success or Failure, so the wrong outcome fails the test with a
 * ClassCastException. launchOn lets a test change the device state the view model sees for a
 * single launch.
 */
package ui.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import app.remoteconfig.LoadState;
import app.remoteconfig.Paragraph;
import app.remoteconfig.Post;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.Review;
import app.remoteconfig.Service;

import com.android.volley.VolleyError;
import com.lab.under.R;
import com.lab.under.TestApp;
import com.lab.under.ui.MainActivity;

import config.ConfigServer;

import errors.ErrorWrapper;
import errors.NetworkException;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {

    @Test
    public void sampleConfigLoadsWhatTheParserKeeps() throws Exception {
        // The server holds its answer until released, so the test sees the request running.
        CountDownLatch release = new CountDownLatch(1);
        byte[] sample = Files.readAllBytes(Path.of("stubs/config/config-v1.json"));
        // Port 0 lets the system pick a free loopback port, which is read back to build the URL
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The handler blocks until release, or for at most 20 seconds, which keeps the
                // request in flight while the loading view is checked.
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, sample.length);
            exchange.getResponseBody().write(sample);
            exchange.close();
        });
        server.start();
        System.setProperty("config.url", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/config-v1.json");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainViewModel viewModel = TestApp.viewModel(activity);
            // Polls every 5 ms for up to 20 s until the state becomes Progress. The loading view
            // is checked only after that, once the main looper has been drained.
            long end = System.currentTimeMillis() + 20_000;
            while (!(viewModel.getConfigState().getValue() instanceof LoadState.Progress) && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
            TestApp.idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
            release.countDown();
            // Releasing the server lets the response through, and awaitConfig then waits for the
            // load to end, after which the loading view is hidden.
            TestApp.awaitConfig(viewModel);
            assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

            RemoteConfig config = loaded(viewModel);
            List<Post> posts = config.getPosts();
            assertEquals(List.of("Getting started", "Watch the tour", "Plain notes"), titles(posts));
            // Ids 0, 1 and 4 are not consecutive, so each post keeps its own id rather than its
            // position in the list.
            assertEquals(List.of(0, 1, 4), List.of(posts.get(0).getId(), posts.get(1).getId(), posts.get(2).getId()));
            for (Post post : posts) {
                // Every post gets the same YouTube key, including posts that show no video.
                assertEquals("sample-youtube-api-key", post.getYoutubeKey());
            }
            // A paragraph without a title holds an empty title string, not null.
            assertEquals(List.of(new Paragraph("Welcome", "This post shows how the app reads."),
                    new Paragraph("", "An untitled paragraph shows as plain text.")), posts.get(0).getHeaderParagraphList());
            assertEquals("sample-native-header", posts.get(0).getAdsAppLovinNativeHeader());
            assertEquals("sample-native-footer", posts.get(0).getAdsAppLovinNativeFooter());
            // Native ad ids are null for posts that lack them, even while ads are on.
            assertNull(posts.get(1).getAdsAppLovinNativeHeader());
            assertNull(posts.get(1).getAdsAppLovinNativeFooter());
            assertTrue(posts.get(2).getHeaderParagraphList().isEmpty());

            List<String> services = new ArrayList<>();
            for (Service service : config.getServices()) {
                services.add(service.getTitle());
            }
            assertEquals(List.of("Reader", "Maps"), services);
            // Review is compared with equals, so all five values must match.
            assertEquals(new Review("com.lab.under", "Do you like the app?", "Rate it", "Not now", true),
                    viewModel.getHeader().getValue());
        } finally {
            // Counting down again frees the handler thread if the test fails before the earlier
            // release.
            release.countDown();
            server.stop(0);
        }
    }

    @Test
    public void nativeAdIdsNeedAdsEnabled() throws Exception {
        // With ads off, even the first post, which has both native ids in the sample, gets null
        // for each.
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig().put("ads_enabled", false))) {
            Post post = loaded(TestApp.viewModel(TestApp.launch().get())).getPosts().get(0);
            assertNull(post.getAdsAppLovinNativeHeader());
            assertNull(post.getAdsAppLovinNativeFooter());
        }
    }

    @Test
    public void servicesDeniedForTheNetworkCountryAreLeftOut() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            List<Service> services = loaded(launchOn(app -> {
                ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
                // Setting the network country to "us" leaves only Reader. The undo resets the
                // country to blank so later tests see none.
                telephony.setNetworkCountryIso("us");
                return () -> telephony.setNetworkCountryIso("");
            })).getServices();
            assertEquals(1, services.size());
            assertEquals("Reader", services.get(0).getTitle());
        }
    }

    @Test
    public void servicesAreNotReadWhenDisabled() throws Exception {
        JSONObject config = TestApp.sampleConfig().put("services_enabled", false);
        // The services array is removed as well, so a successful load with an empty list shows the
        // array is not read when services are disabled.
        config.remove("services");
        try (ConfigServer server = TestApp.serve(config)) {
            assertTrue(loaded(TestApp.viewModel(TestApp.launch().get())).getServices().isEmpty());
        }
    }

    @Test
    public void aMissingFieldFailsTheWholeLoad() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // Removing one field from the third service entry must fail the whole load, not just drop
        // that service. The error is an ErrorWrapper around the JSONException, no header is set,
        // and the banner stays hidden.
        config.getJSONArray("services").getJSONObject(2).remove("deny_country");
        try (ConfigServer server = TestApp.serve(config)) {
            MainActivity activity = TestApp.launch().get();
            Throwable error = failure(TestApp.viewModel(activity));
            assertTrue(error instanceof ErrorWrapper);
            assertTrue(error.getCause() instanceof JSONException);
            assertNull(TestApp.viewModel(activity).getHeader().getValue());
            assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        }
    }

    @Test
    public void aRequestErrorFailsWithTheVolleyErrorOrANetworkExceptionWhenOffline() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            System.setProperty("config.url", server.url("missing.json"));
            // A path the server does not have yields a VolleyError.
            assertTrue(failure(TestApp.viewModel(TestApp.launch().get())) instanceof VolleyError);

            // The URL still points at the missing file, so a NetworkException here shows that
            // having no active network is reported instead of the request error.
            assertTrue(failure(launchOn(app -> {
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                shadowOf(connectivity).setActiveNetworkInfo(null);
                return () -> shadowOf(connectivity).setActiveNetworkInfo(network);
            })) instanceof NetworkException);
        }
    }

    @Test
    public void theReviewHeaderNeedsAllFourStrings() throws Exception {
        // A blank negative label leaves the header null even though the rest of the config loads.
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig().put("review_negative", ""))) {
            MainViewModel viewModel = TestApp.viewModel(TestApp.launch().get());
            loaded(viewModel);
            assertNull(viewModel.getHeader().getValue());
        }
    }

    /**
     * Launches MainActivity, letting device change the Application that the view model reads the
     * device through before the config is asked for, and undoing the change once the load has
     * ended: under Robolectric that is the first test's Application, which AndroidViewModelFactory
     * keeps for the tests after it.
     */
    private static MainViewModel launchOn(Function<Application, Runnable> device) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainViewModel viewModel = TestApp.viewModel(controller.get());
        Runnable undo = device.apply(viewModel.getApplication());
        try {
            controller.start().resume().visible();
            TestApp.awaitConfig(viewModel);
        } finally {
            // undo runs even when awaitConfig throws, so a failed test does not leave the device
            // change in place for the next one.
            undo.run();
        }
        return viewModel;
    }

    private static RemoteConfig loaded(MainViewModel viewModel) {
        return ((LoadState.Success<RemoteConfig>) viewModel.getConfigState().getValue()).getData();
    }

    private static Throwable failure(MainViewModel viewModel) {
        return ((LoadState.Failure<?>) viewModel.getConfigState().getValue()).getThrowable();
    }

    private static List<String> titles(List<Post> posts) {
        List<String> titles = new ArrayList<>();
        for (Post post : posts) {
            titles.add(post.getTitle());
        }
        return titles;
    }
}
