package com.lab.under;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lab.under.ui.MainActivity;

import config.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not one of the tests (surefire runs it only when named): serves the sample
 * config on this machine, starts the app under Robolectric against it, lets the config load and
 * writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Serves stubs/config directly rather than a temp copy, so edits to the stub show on the
        // next run.
        try (ConfigServer server = new ConfigServer(Path.of("stubs/config"))) {
            // Set before launch so the app loads from this server.
            System.setProperty("config.url", server.url("config-v1.json"));
            MainActivity activity = TestApp.launch().get();
            View root = activity.getWindow().getDecorView();
            // createBitmap throws if the decor view was never laid out and has zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless; the quality 100 is ignored for it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The screen is in " + png);
        }
    }
}
