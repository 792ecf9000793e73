/*
 * Drives the main screen from a remote-config load state, showing a review header and AppLovin MAX
 * ads. onCreate inflates the binding and bumps a stored session counter. It then collects the view
 * model's config state while started. Idle requests a config, progress shows loading and hides the
 * banner, and failure clears the header. Success sets the header and, when ads are on, initializes
 * the SDK before creating the ads. bannerConfig and interstitialConfig must be set before
 * loadBannerAd and loadInterstitialAd, which read them. Dismissal events reach
 * tryShowInterstitial, which gates showing on elapsed time and a session count.
 */
package com.lab.under.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.prefs.AdPrefs
import app.remoteconfig.AdsBanner
import app.remoteconfig.AdsInterstitial
import app.remoteconfig.LoadState
import app.remoteconfig.Review
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.lab.under.R
import com.lab.under.application.MainApplication
import com.lab.under.databinding.ActivityMainBinding
import java.util.Date
import ui.vm.MainViewModel

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Made only by loadBannerAd. It is destroyed in onDestroy, when the banner key is empty, or
     * when ads are turned off.
     */
    private var bannerAd: MaxAdView? = null
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Set only from a successful config with a non-empty banner key; loadBannerAd hides the
     * container while it is null.
     */
    private var bannerConfig: AdsBanner? = null
    /**
     * Set only when the interstitial key is non-empty and all three numeric settings are positive;
     * tryShowInterstitial returns early while it is null.
     */
    private var interstitialConfig: AdsInterstitial? = null
    /**
     * Assigned in onCreate before any ad listener or dismissal observer can read lastShownTime.
     */
    private lateinit var prefs: AdPrefs
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()

        binding = ActivityMainBinding.inflate(layoutInflater)

        prefs = AdPrefs(this)
        // Counts activity creations in stored preferences; the interstitial gate below reads
        // MainApplication's count, not this one.
        prefs.sessionCount++

        viewModel.setHeader(null)


        // Collection is paused while the activity is below the started state and resumes when it
        // starts again.
        lifecycleScope.launchWhenStarted {
            viewModel.getConfigState().collect {
                when (it) {
                    is LoadState.Failure -> {
                        viewModel.setLoading(false)
                        viewModel.setHeader(null)
                        binding.bannerContainer.visibility = View.GONE
                    }
                    is LoadState.Idle -> {
                        viewModel.setLoading(false)
                        // Idle triggers a remote-config request through the view model.
                        viewModel.onRemoteConfigDemanded()
                    }
                    is LoadState.Progress -> {
                        binding.bannerContainer.visibility = View.GONE
                        viewModel.setLoading(true)
                    }
                    is LoadState.Success -> {
                        viewModel.setLoading(false)
                        val config = it.data
                        // The header needs the flag on and all four strings non-empty; for
                        // example, an empty reviewNegative leaves it cleared. TextUtils.isEmpty
                        // treats null as empty, which is what lets the non-null assertions below
                        // hold.
                        if (!config.reviewIsEnabled || TextUtils.isEmpty(config.reviewMessage) || TextUtils.isEmpty(
                                config.reviewPositive
                            ) || TextUtils.isEmpty(config.reviewNegative) || TextUtils.isEmpty(
                                config.reviewPackage
                            )
                        ) {
                            viewModel.setHeader(null)
                        } else {
                            viewModel.setHeader(
                                Review(
                                    config.reviewPackage!!,
                                    config.reviewMessage!!,
                                    config.reviewPositive!!,
                                    config.reviewNegative!!,
                                    config.reviewIsEnabled
                                )
                            )
                        }
                        if (config.adsIsEnabled) {
                            // The mediation provider is set on the shared SDK instance before
                            // initializeSdk so the callback runs with MAX selected.
                            AppLovinSdk.getInstance(this@MainActivity)
                                .setMediationProvider(AppLovinMediationProvider.MAX)
                            AppLovinSdk.getInstance(this@MainActivity).initializeSdk {
                                // Runs in the SDK init callback; once this activity is destroyed
                                // it creates no ads, since onDestroy has already run.
                                if (isDestroyed) return@initializeSdk
                                // A null or empty banner key destroys any existing banner and
                                // hides the slot instead of loading one.
                                if (TextUtils.isEmpty(config.adsAppLovinBanner)) {
                                    bannerAd?.destroy()
                                    binding.bannerContainer.visibility = View.GONE
                                } else {
                                    bannerConfig = AdsBanner(config.adsAppLovinBanner)
                                    loadBannerAd()
                                }
                                // The interstitial needs a key plus a positive interval, clicked
                                // interval and start count; for example, adsInterstitialStart of 0
                                // skips creation and destroys any existing ad.
                                if (TextUtils.isEmpty(config.adsAppLovinInterstitial) || config.adsInterstitialIntervalMillis <= 0 || config.adsInterstitialIntervalMillisOnClicked <= 0 || config.adsInterstitialStart <= 0) {
                                    interstitialAd?.destroy()
                                } else {
                                    interstitialConfig = AdsInterstitial(
                                        config.adsAppLovinInterstitial,
                                        config.adsInterstitialIntervalMillis,
                                        config.adsInterstitialIntervalMillisOnClicked,
                                        config.adsInterstitialStart
                                    )
                                    loadInterstitialAd()
                                }
                            }
                        } else {
                            // With ads turned off in config, both ad objects are released and the
                            // banner slot is hidden.
                            interstitialAd?.destroy()
                            bannerAd?.destroy()
                            binding.bannerContainer.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Only a true value from the dismissed stream attempts an interstitial; false values are
        // ignored.
        viewModel.getDismissed().observe(this) { if (it) tryShowInterstitial() }
        lifecycleScope.launchWhenStarted {
            viewModel.loading.collect {
                binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // The collectors above first run after onStart, so the content view is already attached
        // when they touch the binding.
        setContentView(binding.root)
    }

    /**
     * Releases both ad objects before the base class tears down.
     */
    override fun onDestroy() {
        bannerAd?.destroy()
        interstitialAd?.destroy()
        super.onDestroy()
    }

    /**
     * Builds a new banner for the current key and puts it in place of anything already in the
     * container. The container becomes visible only after a successful load, and a load or display
     * failure hides it again.
     */
    private fun loadBannerAd() {
        if (bannerConfig != null) {
            val adView = MaxAdView(bannerConfig!!.key, this)
            bannerAd = adView

            //region banner ads size
            val heightPx =
                adView.resources.getDimensionPixelSize(R.dimen.banner_height)
            // The fixed pixel height from the dimension resource sizes the banner across the full
            // container width.
            adView.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
            //endregion

            binding.bannerContainer.removeAllViews()
            binding.bannerContainer.addView(bannerAd)

            adView.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    binding.bannerContainer.visibility = View.VISIBLE
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    binding.bannerContainer.visibility = View.GONE
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    binding.bannerContainer.visibility = View.GONE
                }

                override fun onAdClicked(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {}
                override fun onAdExpanded(ad: MaxAd) {}
            })
            // The listener is attached before loading starts, so the first load result reaches it.
            adView.loadAd()
        } else binding.bannerContainer.visibility = View.GONE
    }

    /**
     * Creates the interstitial for the current key and keeps one loaded by reloading the same
     * instance after it is hidden or fails to display. Display times are saved for the interval
     * check, and a click marks the session active so the clicked interval applies.
     */
    private fun loadInterstitialAd() {
        if (interstitialConfig != null) {
            val adInstance = MaxInterstitialAd(interstitialConfig!!.key, this)
            interstitialAd = adInstance
            adInstance.setListener(object : MaxAdViewAdListener {
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
                override fun onAdLoaded(ad: MaxAd) {}
                override fun onAdDisplayed(ad: MaxAd) {
                    // Epoch milliseconds of the last display; tryShowInterstitial measures the
                    // next allowed show from this value.
                    prefs.lastShownTime = Date().time
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    adInstance.loadAd()
                }

                override fun onAdHidden(ad: MaxAd) {
                    adInstance.loadAd()
                }

                override fun onAdClicked(ad: MaxAd) {
                    MainApplication.setSessionActive(true)
                }

                override fun onAdCollapsed(ad: MaxAd) {}
                override fun onAdExpanded(ad: MaxAd) {}
            })
            adInstance.loadAd()
        }
    }

    /**
     * Every call bumps MainApplication's session count before any check, so a dismissal counts
     * even when no ad is shown.
     */
    private fun tryShowInterstitial() {
        MainApplication.setSessionCount(MainApplication.getSessionCount() + 1)
        if (interstitialConfig == null) return
        val now = Date().time
        val last = prefs.lastShownTime
        // An ad that has not finished loading is skipped rather than shown.
        if (interstitialAd == null || !interstitialAd!!.isReady) return
        // Example: if it was last shown at 1,000,000 ms with intervalMillis 60,000, nextShowTime
        // is 1,060,000, and a call at 1,050,000 gives a negative difference and returns.
        val nextShowTime =
            if (MainApplication.isSessionActive()) last + interstitialConfig!!.intervalMillisOnClicked else last + interstitialConfig!!.intervalMillis
        // Both gates must pass; with start 3, a count of 2 after the increment still returns
        // without showing.
        if (now - nextShowTime < 0 || MainApplication.getSessionCount() < interstitialConfig!!.start) return
        interstitialAd?.showAd()
    }
}
