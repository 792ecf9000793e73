/*
 * Checks that CanvasCompat.saveLayerAlpha pushes exactly one entry onto the canvas save stack. It
 * also checks that the count it returns lets restoreToCount pop back to the earlier depth.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasCompatTest {

    @Test
    public void saveLayerAlphaReturnsTheCountThatRestoreToCountTakesBackTo() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The extra save lifts the stack above its base, so the returned count is tested away from
        // the starting depth.
        canvas.save();
        int before = canvas.getSaveCount();
        int saved = CanvasCompat.saveLayerAlpha(canvas, 0, 0, 10, 10, 128);
        assertEquals(before + 1, canvas.getSaveCount());
        canvas.restoreToCount(saved);
        assertEquals(before, canvas.getSaveCount());
    }
}
