/*
 * Binds the main activity's layout. inflate parses activity_main with no parent and casts its root
 * to LinearLayout. The constructor then looks up the banner container and loading view once, so
 * callers use the public fields and attach getRoot() themselves.
 */
package com.lab.under.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.lab.under.R;

/**
 * The view binding of layout/activity_main.xml, written as the view binding generator would write it.
 */
public final class ActivityMainBinding {

    private final LinearLayout rootView;

    public final FrameLayout bannerContainer;
    public final ProgressBar loadingView;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.bannerContainer = rootView.findViewById(R.id.banner_container);
        this.loadingView = rootView.findViewById(R.id.loading_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is returned unattached, and its own layout_ attributes get
        // no LayoutParams until it is added somewhere.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
