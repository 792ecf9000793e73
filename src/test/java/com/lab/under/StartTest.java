/*
 * Smoke test with the sample config served locally. It checks that MainApplication's instance is
 * the Robolectric application, that the main activity reaches RESUMED, and that its layout holds
 * the banner container and the loading view.
 */
package com.lab.under;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Lifecycle;

import com.lab.under.application.MainApplication;
import com.lab.under.ui.MainActivity;

import config.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAndMainActivityStart() throws Exception {
        try (ConfigServer server = TestApp.serve(TestApp.sampleConfig())) {
            MainActivity activity = TestApp.launch().get();
            // assertSame checks identity, so any other application object fails even if it
            // compares equal.
            assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
            assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
            assertNotNull(activity.findViewById(R.id.banner_container));
            assertNotNull(activity.findViewById(R.id.loading_view));
        }
    }
}
