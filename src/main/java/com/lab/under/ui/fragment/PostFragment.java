/*
 * Shows one post from the MainViewModel: its title, a YouTube player or an image, three styled
 * paragraph sections, a text-size toggle and two native ads. For each post the view model
 * delivers, applyPost rebuilds the whole screen. The player and ad listeners call back through the
 * static accessors to store the player and loaded ads and to reach the binding. The dismiss button
 * and back press both go through releasePlayer. Ads and loaders are freed in onDestroy, and the
 * binding is cleared in onDestroyView.
 */
package com.lab.under.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.NavHostFragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lab.under.R;

import databinding.FragmentPostBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import java.util.List;
import java.util.Objects;

import app.remoteconfig.Paragraph;
import app.remoteconfig.Post;

import storage.Preferences;

import ui.vm.MainViewModel;

public final class PostFragment extends Fragment implements View.OnClickListener {

    /**
     * The three suppliers take the store, extras and factory from the activity, so this resolves
     * to an activity-scoped MainViewModel shared with anything else using that store; it is
     * created on the first getValue, not at construction.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreSupplier(this), new CreationExtrasSupplier(null, this), new ViewModelFactorySupplier(this));
    private Post post;
    /**
     * Set only by PlayerInitListener after a successful start and released in releasePlayer; it
     * stays null until the player reports success.
     */
    private YouTubePlayer player;
    /**
     * Each loader is recreated for every post, and each ad is the latest one its listener stored;
     * onDestroy frees both ads and both loaders.
     */
    private MaxAd secondaryAd;
    private MaxAd primaryAd;
    private MaxNativeAdLoader secondaryAdLoader;
    private MaxNativeAdLoader primaryAdLoader;
    /**
     * Created in onCreateView, so applyPost and onClick depend on the view having been created
     * before they run.
     */
    private Preferences prefs;

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window, and that includes ad or player callbacks that arrive after the view is gone.
     */
    private FragmentPostBinding binding;

    // Accessors for the player and ad listener classes.
    static FragmentPostBinding getBinding(PostFragment fragment) {
        return fragment.requireBinding();
    }

    static YouTubePlayer getPlayer(PostFragment fragment) {
        return fragment.player;
    }

    static void setPlayer(PostFragment fragment, YouTubePlayer player) {
        fragment.player = player;
    }

    static MaxAd getPrimaryAd(PostFragment fragment) {
        return fragment.primaryAd;
    }

    static void setPrimaryAd(PostFragment fragment, MaxAd ad) {
        fragment.primaryAd = ad;
    }

    static MaxAd getSecondaryAd(PostFragment fragment) {
        return fragment.secondaryAd;
    }

    static void setSecondaryAd(PostFragment fragment, MaxAd ad) {
        fragment.secondaryAd = ad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = new Preferences(requireContext());
        binding = FragmentPostBinding.inflate(inflater);
        return requireBinding().getRoot();
    }

    @Override
    public void onDestroy() {
        // Each ad is destroyed through its loader before the loader itself. Every step checks for
        // null because a post without an ad unit never creates a loader, and a failed load never
        // stores an ad.
        if (primaryAd != null && primaryAdLoader != null) {
            primaryAdLoader.destroy(primaryAd);
        }
        if (primaryAdLoader != null) {
            primaryAdLoader.destroy();
        }
        if (secondaryAd != null && secondaryAdLoader != null) {
            secondaryAdLoader.destroy(secondaryAd);
        }
        if (secondaryAdLoader != null) {
            secondaryAdLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // applyPost runs for every post the observer receives, not just the first, so the player
        // fragment, the text and both ad loaders are rebuilt each time.
        Function1 postObserver = new Function1() {
            public final void applyPost(Post post) {
                PostFragment.this.post = post;
                requireBinding().tvTitle.setText(post.getTitle());
                // The player needs both a video id and a key. If either is missing, the post's
                // image is shown instead; with no image either, the image view is hidden and the
                // post shows no media.
                if (!TextUtils.isEmpty(post.getYoutubeId()) && !TextUtils.isEmpty(post.getYoutubeKey())) {
                    requireBinding().imageView.setVisibility(View.GONE);
                    YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
                    // The player fragment goes into the youtube_player slot of the child manager,
                    // so it is removed along with this fragment; initialize reports back later to
                    // PlayerInitListener, which shows the container only on success.
                    getChildFragmentManager().beginTransaction().replace(R.id.youtube_player, playerFragment).commit();
                    playerFragment.initialize(post.getYoutubeKey(), new PlayerInitListener(PostFragment.this, post));
                } else if (!TextUtils.isEmpty(post.getImage())) {
                    requireBinding().imageView.setVisibility(View.VISIBLE);
                    Glide.with(requireContext()).load(post.getImage()).placeholder(R.drawable.loading).into(requireBinding().imageView);
                } else {
                    requireBinding().imageView.setVisibility(View.GONE);
                }
                // The size button appears only when at least one section has paragraphs;
                // applyTextSize then applies the saved preference, so the text opens at the size
                // the user last chose.
                if (post.getHeaderParagraphList().isEmpty() && post.getBodyParagraphList().isEmpty() && post.getFooterParagraphList().isEmpty()) {
                    requireBinding().fontSizeButton.setVisibility(View.GONE);
                } else {
                    applyTextSize(prefs.isLargeText());
                    requireBinding().fontSizeButton.setVisibility(View.VISIBLE);
                    requireBinding().fontSizeButton.setOnClickListener(PostFragment.this);
                }
                bindSpans(requireBinding().tvHeader, post.getHeaderParagraphList());
                bindSpans(requireBinding().tvBody, post.getBodyParagraphList());
                bindSpans(requireBinding().tvFooter, post.getFooterParagraphList());
                // A new loader replaces any previous one, which is destroyed first; the new
                // loader's listener destroys the ad the older one loaded.
                if (primaryAdLoader != null) {
                    primaryAdLoader.destroy();
                }
                if (secondaryAdLoader != null) {
                    secondaryAdLoader.destroy();
                }
                // A blank header ad unit means no primary ad: no loader is created and the
                // container is hidden. The footer unit and the secondary container follow the same
                // rule.
                if (!TextUtils.isEmpty(post.getAdsAppLovinNativeHeader())) {
                    primaryAdLoader = new MaxNativeAdLoader(post.getAdsAppLovinNativeHeader(), PostFragment.this.requireContext());
                    if (primaryAdLoader != null) {
                        primaryAdLoader.setNativeAdListener(new PrimaryAdListener(PostFragment.this, primaryAdLoader));
                        // The loaded ad arrives later in PrimaryAdListener.onNativeAdLoaded, which
                        // swaps it into the container.
                        primaryAdLoader.loadAd(createNativeAdView());
                    }
                } else {
                    requireBinding().primaryAdContainer.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(post.getAdsAppLovinNativeFooter())) {
                    secondaryAdLoader = new MaxNativeAdLoader(post.getAdsAppLovinNativeFooter(), PostFragment.this.requireContext());
                    if (secondaryAdLoader != null) {
                        secondaryAdLoader.setNativeAdListener(new SecondaryAdListener(PostFragment.this, secondaryAdLoader));
                        secondaryAdLoader.loadAd(createNativeAdView());
                    }
                } else {
                    requireBinding().secondaryAdContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public Object invoke(Object o) {
                applyPost((Post) o);
                return Unit.INSTANCE;
            }
        };
        // The observer is tied to the view lifecycle, so it stops at onDestroyView, and a
        // recreated view registers a fresh observer instead of stacking a second one.
        getViewModel().getPosts().observe(getViewLifecycleOwner(), value -> callFunction(postObserver, value));
        requireBinding().dismissButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (Objects.equals(v, requireBinding().dismissButton)) {
            releasePlayer();
        } else if (Objects.equals(v, requireBinding().fontSizeButton)) {
            prefs.setLargeText(!prefs.isLargeText());
            applyTextSize(prefs.isLargeText());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment is destroyed; while it is active it replaces the default back handling
        // with releasePlayer.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                releasePlayer();
            }
        });
    }

    /**
     * Shared exit path for the dismiss button and back press: it frees the player if one started,
     * tells the view model the review was dismissed, then navigates up from this destination.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
        getViewModel().dismissReview();
        NavHostFragment.findNavController(this).navigateUp();
    }

    private MaxNativeAdView createNativeAdView() {
        // Maps the ad_native layout's views to the ad's title, body, icon, media, options and
        // call-to-action slots; a new view is built for each loadAd call, so the two ads never
        // share one.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_native)
                .setTitleTextViewId(R.id.ad_native_title)
                .setBodyTextViewId(R.id.ad_native_body)
                .setIconImageViewId(R.id.ad_native_icon)
                .setMediaContentViewGroupId(R.id.ad_native_media)
                .setOptionsContentViewGroupId(R.id.ad_native_options)
                .setCallToActionButtonId(R.id.ad_native_cta)
                .build();
        return new MaxNativeAdView(binder, requireContext());
    }

    private FragmentPostBinding requireBinding() {
        return Objects.requireNonNull(binding);
    }

    private MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }

    private static void callFunction(Function1 function, Object value) {
        function.invoke(value);
    }

    /**
     * Sizes are passed in raw pixels, COMPLEX_UNIT_PX, because getDimensionPixelSize has already
     * converted the dimension; the icon shows the action the next tap will take.
     */
    private void applyTextSize(boolean largeText) {
        if (largeText) {
            requireBinding().tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.large_size));
            requireBinding().tvBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.large_size));
            requireBinding().tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.large_size));
            requireBinding().fontSizeButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_medium_baseline_text_decrease));
        } else {
            requireBinding().tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.medium_size));
            requireBinding().tvBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.medium_size));
            requireBinding().tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.medium_size));
            requireBinding().fontSizeButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_medium_baseline_text_increase));
        }
    }

    /**
     * Joins the paragraphs into one spannable, with a blank line between paragraphs and any title
     * on its own line above its content. For titles "A" and "B" with contents "x" and "y", the
     * text is "A\nx\n\nB\ny".
     */
    private void bindSpans(TextView textView, List<Paragraph> paragraphs) {
        if (!paragraphs.isEmpty()) {
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            for (Paragraph paragraph : paragraphs) {
                // Testing the builder's length, not the loop position, means no separator comes
                // before the first paragraph, or after a leading paragraph whose title and content
                // are both empty.
                if (spannable.length() > 0) {
                    spannable.append("\n\n");
                }
                // Headings are coloured, bold and slightly larger than the text below them.
                if (!TextUtils.isEmpty(paragraph.getTitle())) {
                    spannable.append(paragraph.getTitle());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(requireActivity().getColor(R.color.parent_accent_color));
                    // Each span covers only the title just appended: a 5-character title appended
                    // to a 12-character builder gives the range 12 to 17.
                    spannable.setSpan(foregroundColorSpan, spannable.length() - paragraph.getTitle().length(), spannable.length(), 0);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannable.setSpan(styleSpan, spannable.length() - paragraph.getTitle().length(), spannable.length(), 0);
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
                    spannable.setSpan(relativeSizeSpan, spannable.length() - paragraph.getTitle().length(), spannable.length(), 0);
                    spannable.append("\n");
                }
                spannable.append(paragraph.getContent());
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
