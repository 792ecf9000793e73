/*
 * Bottom-sheet dialog that asks for a one-to-five star rating and offers to open an app's store
 * page. It shares the MainViewModel scoped to the host activity and observes its header LiveData.
 * Each Review fills the message and the two button labels, and a null value dismisses the dialog.
 * Star taps go through updateRating, which retints the stars and swaps the rating label. The
 * positive button opens the store listing for the review's id, and both buttons then dismiss. The
 * binding exists only between onCreateView and onDestroyView, so all view work must stay inside
 * that window.
 */
package com.lab.under.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lab.under.R;

import app.remoteconfig.Review;

import databinding.ReviewBinding;

import kotlin.Lazy;
import kotlin.Unit;

import ui.vm.MainViewModel;

public final class ReviewDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Resolved on the first getViewModel call. The store, the extras and the factory all come from
     * the host activity, so this dialog gets the same MainViewModel instance as the activity.
     * Calling it before the fragment is attached throws from requireActivity.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new ReviewDialogFragment.ViewModelStoreProducer(this),
            new ReviewDialogFragment.ViewModelExtrasProducer(null, this),
            new ReviewDialogFragment.ViewModelFactoryProducer(this)
    );

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding returns it without a check.
     */
    private ReviewBinding binding;
    /**
     * Holds the last non-null Review from the observer; while it is null, the positive button
     * launches nothing.
     */
    private Review review;

    private final ReviewBinding getBinding() {
        return this.binding;
    }

    private final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Adapts the Function1 observer to the LiveData observer callback.
     */
    private static final void invokeObserver(Function1 function, Object value) {
        function.invoke(value);
    }

    /**
     * Resets all five stars to the enabled tint, then greys out every star above the chosen one.
     * For example, with star3 chosen, stars 1 to 3 stay enabled, stars 4 and 5 get the disabled
     * tint, and the label shows the "quite ok" string. An id that matches no star leaves all five
     * enabled and the text unchanged.
     */
    private final void updateRating(int starId) {
        DrawableCompat.setTint(this.getBinding().star1.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_color));
        DrawableCompat.setTint(this.getBinding().star2.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_color));
        DrawableCompat.setTint(this.getBinding().star3.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_color));
        DrawableCompat.setTint(this.getBinding().star4.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_color));
        DrawableCompat.setTint(this.getBinding().star5.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_color));
        if (starId == this.getBinding().star1.getId()) {
            DrawableCompat.setTint(this.getBinding().star2.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            DrawableCompat.setTint(this.getBinding().star3.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            DrawableCompat.setTint(this.getBinding().star4.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            DrawableCompat.setTint(this.getBinding().star5.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            this.getBinding().ratingText.setText(R.string.rate_me_action_very_bad);
        } else if (starId == this.getBinding().star2.getId()) {
            DrawableCompat.setTint(this.getBinding().star3.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            DrawableCompat.setTint(this.getBinding().star4.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            DrawableCompat.setTint(this.getBinding().star5.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            this.getBinding().ratingText.setText(R.string.rate_me_action_not_good);
        } else if (starId == this.getBinding().star3.getId()) {
            DrawableCompat.setTint(this.getBinding().star4.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            DrawableCompat.setTint(this.getBinding().star5.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            this.getBinding().ratingText.setText(R.string.rate_me_action_quite_ok);
        } else if (starId == this.getBinding().star4.getId()) {
            DrawableCompat.setTint(this.getBinding().star5.getDrawable(), ContextCompat.getColor(this.requireContext(), R.color.dialog_icon_disabled_color));
            this.getBinding().ratingText.setText(R.string.rate_me_action_very_good);
        } else {
            // The fifth star needs no greying because the reset above already enabled all five.
            if (starId == this.getBinding().star5.getId()) {
                this.getBinding().ratingText.setText(R.string.rate_me_action_excellent);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, so it is applied here rather
        // than in a later callback.
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ReviewBinding.inflate(inflater);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not keep destroyed views alive while it
        // lingers.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveData header = this.getViewModel().getHeader();
        // Observing with the view lifecycle owner stops updates after onDestroyView, when the
        // binding is null.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Function1 observer = new Function1() {
            public final void onReviewChanged(Review review) {
                if (review != null) {
                    ReviewDialogFragment.this.review = review;
                    ReviewDialogFragment.this.getBinding().messageText.setText(review.getMessage());
                    ReviewDialogFragment.this.getBinding().positiveButton.setText(review.getPositive());
                    ReviewDialogFragment.this.getBinding().negativeButton.setText(review.getNegative());
                } else {
                    // A null header means there is nothing to show, so the dialog closes itself.
                    ReviewDialogFragment.this.dismiss();
                }

            }

            @Override
            public Object invoke(Object value) {
                this.onReviewChanged((Review) value);
                return Unit.INSTANCE;
            }
        };
        header.observe(owner, value -> ReviewDialogFragment.invokeObserver(observer, value));
        this.getBinding().positiveButton.setOnClickListener(this);
        this.getBinding().negativeButton.setOnClickListener(this);
        this.getBinding().star1.setOnClickListener(this);
        this.getBinding().star2.setOnClickListener(this);
        this.getBinding().star3.setOnClickListener(this);
        this.getBinding().star4.setOnClickListener(this);
        this.getBinding().star5.setOnClickListener(this);
        // Starts with all five stars selected and the "excellent" label.
        this.updateRating(this.getBinding().star5.getId());
    }

    @Override
    public void onClick(View view) {
        if (view == this.getBinding().positiveButton) {
            Review current = this.review;
            if (current != null) {
                // The web URL is built in advance and used only when no app handles the market
                // scheme.
                String link = "https://play.google.com/store/apps/details?id=" + current.getId();
                Uri uri = Uri.parse("market://details?id=" + current.getId());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the listing as its own document and task and keeps it out of the history
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    uri = Uri.parse(link);
                    this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        } else if (view != this.getBinding().negativeButton) {
            if (view == this.getBinding().star1) {
                this.updateRating(this.getBinding().star1.getId());
                return;
            }

            if (view == this.getBinding().star2) {
                this.updateRating(this.getBinding().star2.getId());
                return;
            }

            if (view == this.getBinding().star3) {
                this.updateRating(this.getBinding().star3.getId());
                return;
            }

            if (view == this.getBinding().star4) {
                this.updateRating(this.getBinding().star4.getId());
                return;
            }

            if (view == this.getBinding().star5) {
                this.updateRating(this.getBinding().star5.getId());
            }

            // Taps on views that match no star fall through to here and leave the dialog open.
            return;
        }

        // Reached by the negative button and by the positive one after its launch attempt, even
        // when review is null.
        this.dismiss();
    }

    /**
     * Supplies the activity's ViewModelStore, which scopes the view model to the activity instead
     * of this fragment.
     */
    private static final class ViewModelStoreProducer extends Lambda implements Function0 {
        final Fragment fragment;

        public ViewModelStoreProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelStore invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    /**
     * The inner producer is always null here, so invoke always returns the activity's default
     * creation extras.
     */
    private static final class ViewModelExtrasProducer extends Lambda implements Function0 {
        final Function0 extrasProducer;
        final Fragment fragment;

        public ViewModelExtrasProducer(Function0 extrasProducer, Fragment fragment) {
            super(0);
            this.extrasProducer = extrasProducer;
            this.fragment = fragment;
        }

        @Override
        public final CreationExtras invoke() {
            CreationExtras extras;
            if (this.extrasProducer != null && (extras = (CreationExtras) this.extrasProducer.invoke()) != null) {
                return extras;
            } else {
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            }
        }
    }

    /**
     * Supplies the activity's default factory for creating MainViewModel.
     */
    private static final class ViewModelFactoryProducer extends Lambda implements Function0 {
        final Fragment fragment;

        public ViewModelFactoryProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
