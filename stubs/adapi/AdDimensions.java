// Stand-in for a type of Google's ads SDK, which no registry here serves: only the members this app
// calls.
package adapi;

import android.content.Context;

/**
 * An ad's size in dp.
 */
public final class AdDimensions {

    private final int width;
    private final int height;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
