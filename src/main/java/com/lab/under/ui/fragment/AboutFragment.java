/*
 * Shows the about screen: a version line that opens the app's store listing when tapped, slogan,
 * website, email and privacy lines made visible only when their string resources are non-empty,
 * and a newline-joined list of services. The view binding exists only from onCreateView to
 * onDestroyView, and getBinding asserts it is non-null, so view access outside that span throws. A
 * MainViewModel is fetched lazily from the hosting activity's store through the three nested
 * provider classes, so it is shared with the activity. System back first calls dismissReview on
 * that model and then pops the navigation stack.
 */
package com.lab.under.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.fragment.NavHostFragment;

import com.lab.under.R;

import databinding.FragmentAboutBinding;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ui.vm.MainViewModel;

public final class AboutFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the
     * destroyed view hierarchy.
     */
    private FragmentAboutBinding binding;

    /**
     * Throws if called while no view exists, for example before onCreateView or after
     * onDestroyView.
     */
    private final FragmentAboutBinding getBinding() {
        Intrinsics.checkNotNull(binding);
        return binding;
    }
    // View model shared with the hosting activity
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
        AboutFragment.this, 
        Reflection.getOrCreateKotlinClass(MainViewModel.class), 
        new ViewModelStoreProvider(AboutFragment.this),
        new CreationExtrasProvider(null, AboutFragment.this),
        new ViewModelFactoryProvider(AboutFragment.this));
    /**
     * Used by the system back callback registered in onAttach; the shared review state is
     * dismissed before this destination is popped off the navigation back stack.
     */
    private final void navigateUp() {
        resetViewModel();
        NavHostFragment.findNavController(this).navigateUp();
    }
    private final void resetViewModel() {
        getViewModel().dismissReview();
    }
    /**
     * The first read creates or fetches the MainViewModel in the activity's ViewModelStore, so the
     * same instance outlives this fragment.
     */
    private final MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned root.
        binding = FragmentAboutBinding.inflate(inflater);
        // The version resource is a format string, filled here with the literal version text.
        getBinding().versionText.setText(getResources().getString(R.string.version_name, "0.13"));
        // Only the version line gets this click listener; the other entries have none here.
        getBinding().versionText.setOnClickListener(this);
        // Optional entries are shown only when their text is configured
        if (!TextUtils.isEmpty(getResources().getString(R.string.app_slogan))) {
            getBinding().sloganText.setVisibility(TextView.VISIBLE);
        }
        if (!TextUtils.isEmpty(getResources().getString(R.string.app_website))) {
            getBinding().websiteText.setVisibility(TextView.VISIBLE);
        }
        if (!TextUtils.isEmpty(getResources().getString(R.string.app_email))) {
            getBinding().emailText.setVisibility(TextView.VISIBLE);
        }
        if (!TextUtils.isEmpty(getResources().getString(R.string.app_privacy))) {
            getBinding().privacyText.setVisibility(TextView.VISIBLE);
        }
        // Joins the service entries with single newlines and no trailing separator: entries A, B,
        // C give "A\nB\nC", and an empty array gives empty text.
        String[] servicesArray = getResources().getStringArray(R.array.about_list_service);
        Intrinsics.checkNotNullExpressionValue(servicesArray, "resources.getStringArray\u2026array.about_list_service)");
        StringBuilder servicesBuilder = new StringBuilder();
        for (int i = 0, size = servicesArray.length; i < size; i++) {
            servicesBuilder.append(servicesArray[i]);
            if (i < servicesArray.length - 1) {
                servicesBuilder.append("\n");
            }
        }
        getBinding().serviceText.setText(servicesBuilder.toString());
        View view = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, any getBinding call throws instead of touching stale views.
        binding = null;
    }
    @Override
    public void onClick(View view) {
        // Only clicks on the version line are handled; any other view is ignored.
        if (Intrinsics.areEqual(view, getBinding().versionText)) {
            // Open the store listing, falling back to the web page when no market app handles it
            Uri uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ane) {
                // Reached when no installed app resolves the market URI; the same package id then
                // goes into an https store page, which a browser can open.
                startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName())));
            }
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
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // at least started and is removed when it is destroyed, so back is intercepted only while
        // this screen is shown.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Supplies the activity's ViewModelStore, which makes the view model activity-scoped rather
     * than fragment-scoped; requireActivity throws if the fragment is detached when the lazy value
     * is first read.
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
     * Prefers extras from an optional producer and falls back to the activity's default creation
     * extras when the producer is absent or returns null; this fragment passes null, so the
     * activity defaults are used.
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
     * Returns the activity's default factory, so the model is built the same way the activity
     * would build it for itself.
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
