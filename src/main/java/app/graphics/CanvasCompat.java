/*
 * Forwards an alpha layer save to the given canvas and returns the save count the canvas reports.
 */
package app.graphics;

import android.graphics.Canvas;

public class CanvasCompat {

  public static int saveLayerAlpha(
      Canvas canvas, float left, float top, float right, float bottom, int alpha) {
    return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
  }
}
