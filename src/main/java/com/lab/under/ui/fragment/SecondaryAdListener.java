/*
 * Handles results for the footer ad loader in the same way as the header one. On a successful load
 * it destroys the secondary ad stored before it, stores the new ad on the fragment so onDestroy
 * can free it, and puts the rendered view alone in the secondary container. On failure it hides
 * that container.
 */
package com.lab.under.ui.fragment;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

final public class SecondaryAdListener extends MaxNativeAdListener {

    private final MaxNativeAdLoader loader;
    private final PostFragment fragment;

    SecondaryAdListener(PostFragment fragment, MaxNativeAdLoader loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        PostFragment.getBinding(fragment).secondaryAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        if (PostFragment.getSecondaryAd(fragment) != null) {
            loader.destroy(PostFragment.getSecondaryAd(fragment));
        }
        PostFragment.setSecondaryAd(fragment, ad);
        // Calling removeAllViews before addView leaves exactly one ad view in the container.
        PostFragment.getBinding(fragment).secondaryAdContainer.removeAllViews();
        PostFragment.getBinding(fragment).secondaryAdContainer.addView(nativeAdView);
        PostFragment.getBinding(fragment).secondaryAdContainer.setVisibility(View.VISIBLE);
    }

}
