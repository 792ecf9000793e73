/*
 * Handles results for the header ad loader. A successful load destroys the primary ad stored
 * before it through this listener's loader. It then records the new ad on the fragment so
 * onDestroy can free it, and puts the rendered view in the container. A failed load hides the
 * container.
 */
package com.lab.under.ui.fragment;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

final public class PrimaryAdListener extends MaxNativeAdListener {

    private final MaxNativeAdLoader loader;
    private final PostFragment fragment;

    PrimaryAdListener(PostFragment fragment, MaxNativeAdLoader loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        PostFragment.getBinding(fragment).primaryAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        if (PostFragment.getPrimaryAd(fragment) != null) {
            loader.destroy(PostFragment.getPrimaryAd(fragment));
        }
        PostFragment.setPrimaryAd(fragment, ad);
        // Clearing the container first keeps a single ad view on screen when a reload delivers
        // another ad.
        PostFragment.getBinding(fragment).primaryAdContainer.removeAllViews();
        PostFragment.getBinding(fragment).primaryAdContainer.addView(nativeAdView);
        PostFragment.getBinding(fragment).primaryAdContainer.setVisibility(View.VISIBLE);
    }

}
