/*
 * Centres the first child of this view group and sizes itself from that child or, when there is no
 * visible child, from the ad size held by an AdViewDelegate. The listener, size and unit id
 * getters and setters all forward to that delegate, which the constructor creates, so the view
 * keeps none of that state itself. onLayout reads measured sizes, so it depends on onMeasure
 * having run first in the same pass.
 */
package app.ads;

import adclient.AdViewDelegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.tm0;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class AdContainerView extends ViewGroup {
    @NotOnlyInitialized private AdViewDelegate delegate;

    protected AdContainerView(Context context) {
        super(context);
        delegate = new AdViewDelegate();
    }

    public AdListener getAdListener() {
        return delegate.getAdListener();
    }

    public AdSize getAdSize() {
        return delegate.getAdSize();
    }

    public String getAdUnitId() {
        return delegate.getAdUnitId();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);

        if (child != null && child.getVisibility() != GONE) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Splits the free space evenly: a 320-wide container with a 300-wide child gives
            // childLeft 10, while a 340-wide child gives -10, so it overhangs both edges equally.
            int childLeft = (right - left - width) / 2;
            int childTop = (bottom - top - height) / 2;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View child = getChildAt(0);

        if (child != null && child.getVisibility() != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        } else {
            AdSize adSize = null;

            // A NullPointerException here is passed to tm0.e and the size stays null, so the view
            // measures 0 by 0 before the minimums below.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                tm0.e("Unable to retrieve ad size.", e);
            }

            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            }
        }

        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());

        // resolveSize keeps the wanted size unless the spec is EXACTLY, or is AT_MOST with a bound
        // smaller than that size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    public void setAdSize(AdSize adSize) {
        delegate.setAdSize(adSize);
    }

    public void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }
}
