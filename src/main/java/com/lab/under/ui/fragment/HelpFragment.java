/*
 * Builds the help text from a string array joined with blank lines, and sizes it from a flag
 * stored through Preferences. onCreateView creates Preferences and inflates the binding, then
 * onViewCreated fills the text, applies the stored size and wires the toggle and back button, so
 * those steps rely on onCreateView having run first. A toggle click flips the stored flag and
 * reapplies the size. The on-screen back button and system back both go through navigateUp. The
 * view model is resolved lazily from the hosting activity's store via the nested provider classes,
 * so it is shared with the activity.
 */
package com.lab.under.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.fragment.NavHostFragment;

import com.lab.under.R;

import databinding.FragmentHelpBinding;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import storage.Preferences;

import ui.vm.MainViewModel;

/**
 * Help screen listing the help entries, with a toggle between large and medium text that is saved
 * in Preferences; back and navigate-up both clear the review state first.
 */
public final class HelpFragment extends Fragment implements View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentHelpBinding binding;
    /**
     * Created in onCreateView and not cleared in onDestroyView, so a new instance replaces it each
     * time the view is recreated.
     */
    private Preferences prefs;
    /**
     * Throws when no view exists, for example after onDestroyView.
     */
    private final FragmentHelpBinding getBinding() {
        Intrinsics.checkNotNull(binding);
        return binding;
    }
    // View model shared with the hosting activity
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
        HelpFragment.this, 
        Reflection.getOrCreateKotlinClass(MainViewModel.class), 
        new ViewModelStoreProvider(HelpFragment.this),
        new CreationExtrasProvider(null, HelpFragment.this),
        new ViewModelFactoryProvider(HelpFragment.this));
    /**
     * Shared by the on-screen back button and the system back callback; dismissReview runs on the
     * shared model before the destination is popped.
     */
    private final void navigateUp() {
        resetViewModel();
        NavHostFragment.findNavController(this).navigateUp();
    }
    // Switches the help text between the large and medium sizes and updates the toggle icon
    private final void updateTextSize(boolean isLarge) {
        if (isLarge) {
            // The size comes from a dimension resource in pixels and is set with COMPLEX_UNIT_PX,
            // so it is not scaled a second time; the icon shows the opposite action, decrease
            // while the text is large.
            getBinding().helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.large_size));
            getBinding().sizeToggle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_medium_baseline_text_decrease));
        } else {
            getBinding().helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.medium_size));
            getBinding().sizeToggle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_medium_baseline_text_increase));
        }
    }
    private final void resetViewModel() {
        getViewModel().dismissReview();
    }
    /**
     * The first read creates or fetches the model in the activity's ViewModelStore.
     */
    private final MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Built before onViewCreated and onClick read the text-size flag; it needs an attached
        // context.
        prefs = new Preferences(context);
        // Inflated without a parent; the fragment machinery attaches the returned root.
        binding = FragmentHelpBinding.inflate(inflater);
        CoordinatorLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Entries are separated by one blank line with none after the last: entries A, B give
        // "A\n\nB", a single entry is shown as is, and an empty array gives empty text.
        String[] helpItems = getResources().getStringArray(R.array.help_list_txt);
        Intrinsics.checkNotNullExpressionValue(helpItems, "resources.getStringArray(R.array.help_list_txt)");
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = helpItems.length; i < size; i++) {
            sb.append(helpItems[i]);
            if (i < helpItems.length - 1) {
                sb.append("\n\n");
            }
        }
        getBinding().helpText.setText(sb.toString());
        // Applies the stored size each time the view is created, so the choice persists when the
        // screen is left and reopened.
        updateTextSize(prefs.isLargeText());
        getBinding().sizeToggle.setOnClickListener(this);
        getBinding().backButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, getBinding().backButton)) {
            navigateUp();
        } else if (Intrinsics.areEqual(view, getBinding().sizeToggle)) {
            // Writes the inverted flag first, then reads it back to choose the size, so the
            // display follows what Preferences holds: a stored false becomes true and the large
            // size is applied.
            prefs.setLargeText(!prefs.isLargeText());
            updateTextSize(prefs.isLargeText());
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // System back behaves like navigating up
        OnBackPressedCallback callback = new OnBackPressedCallback(true){
                @Override
                public void handleOnBackPressed() {
                    navigateUp();
                }
        };
        // Tied to this fragment's lifecycle, so back is intercepted only while the fragment is at
        // least started, and the callback is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Makes the model activity-scoped by returning the activity's store; requireActivity throws if
     * the fragment is detached when the lazy value is first read.
     */
    static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Fragment fragment;
        ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
        @Override
        public ViewModelStore invoke() {
            ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        }
    }
    /**
     * Uses the producer's extras when it exists and returns non-null, otherwise the activity's
     * defaults; this fragment passes no producer, so the defaults are used.
     */
    static final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        final Function0 extrasProducer;
        final Fragment fragment;
        CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
            super(0);
            this.extrasProducer = extrasProducer;
            this.fragment = fragment;
        }
        @Override
        public CreationExtras invoke() {
            CreationExtras defaultViewModelCreationExtras;
            if (extrasProducer != null) {
                defaultViewModelCreationExtras = (CreationExtras) extrasProducer.invoke();
                if (defaultViewModelCreationExtras != null) {
                    return defaultViewModelCreationExtras;
                }
            }
            defaultViewModelCreationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
            return defaultViewModelCreationExtras;
        }
    }
    /**
     * Hands back the activity's default factory, so the model is constructed as the activity
     * itself would construct it.
     */
    static final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        final Fragment fragment;
        ViewModelFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
        @Override
        public ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
            return defaultViewModelProviderFactory;
        }
    }
}
