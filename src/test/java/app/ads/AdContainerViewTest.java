/*
 * Checks AdContainerView under Robolectric. It returns the ad listener, size and unit id it was
 * given, and centres a child within its bounds. Its measured size comes from a visible child, or
 * else from the ad size converted to pixels. That size is then raised to the view's minimums and
 * capped by the parent's measure spec.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An UNSPECIFIED spec puts no bound on size, so the container's own rule alone decides the
     * result.
     */
    private final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    @Test
    public void centresItsChildAndForwardsTheAdSettings() {
        AdContainerView container = new AdContainerView(context);
        AdListener listener = new AdListener() { };
        AdSize size = new AdSize(320, 50);
        container.setAdListener(listener);
        container.setAdSize(size);
        container.setAdUnitId("unit");
        assertSame(listener, container.getAdListener());
        assertSame(size, container.getAdSize());
        assertEquals("unit", container.getAdUnitId());

        View child = new View(context);
        container.addView(child, new ViewGroup.LayoutParams(100, 40));
        // EXACTLY 300 by 200 fixes the container's size whatever its content.
        container.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 300, 200);
        assertEquals(300, container.getMeasuredWidth());
        // Centring traced: left = (300 - 100) / 2 = 100, top = (200 - 40) / 2 = 80, right = 100 +
        // 100 = 200.
        assertEquals(100, child.getLeft());
        assertEquals(80, child.getTop());
        assertEquals(200, child.getRight());
    }

    @Test
    public void measuresFromTheChildOrTheAdSizeThenTheMinimumsAndTheParent() {
        AdContainerView container = new AdContainerView(context);
        View child = new View(context);
        container.addView(child, new ViewGroup.LayoutParams(100, 40));
        container.measure(unspecified, unspecified);
        assertEquals(100, container.getMeasuredWidth());
        assertEquals(40, container.getMeasuredHeight());

        // With the child GONE the ad size decides. AdSize is in dp, so 320 by 50 becomes each
        // value times the display density, rounded.
        child.setVisibility(View.GONE);
        container.setAdSize(new AdSize(320, 50));
        float density = context.getResources().getDisplayMetrics().density;
        container.measure(unspecified, unspecified);
        assertEquals(Math.round(320 * density), container.getMeasuredWidth());
        assertEquals(Math.round(50 * density), container.getMeasuredHeight());

        container.setMinimumHeight(500);
        // AT_MOST 200 cuts the width below 320 dp in pixels, while the minimum height of 500
        // overrides the 50 dp height.
        container.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), unspecified);
        assertEquals(200, container.getMeasuredWidth());
        assertEquals(500, container.getMeasuredHeight());
    }

    @Test
    public void measuresToTheMinimumsWithoutChildOrAdSize() {
        // With no child and no ad size the base is zero. The minimum width of 12 raises the width,
        // while the height stays 0.
        AdContainerView container = new AdContainerView(context);
        container.setMinimumWidth(12);
        container.measure(unspecified, unspecified);
        assertEquals(12, container.getMeasuredWidth());
        assertEquals(0, container.getMeasuredHeight());
    }
}
