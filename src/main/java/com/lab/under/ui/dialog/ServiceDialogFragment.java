/*
 * Bottom-sheet dialog that promotes another app, filled from the Service values in the
 * activity-scoped MainViewModel's services LiveData. Each emission stores the Service, attaches
 * the button listeners and builds a colored message. The message is the description, ending in a
 * full stop, followed by a fixed install hint. Install opens the store listing through the market
 * scheme, falling back to the web, and then dismisses; cancel only dismisses. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.lab.under.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lab.under.R;

import app.remoteconfig.Service;

import databinding.ServiceBinding;

import ui.vm.MainViewModel;

import kotlin.Lazy;
import kotlin.Unit;

public final class ServiceDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Resolved on first use from the host activity's store, extras and factory, so the activity's
     * MainViewModel instance is shared.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new ServiceDialogFragment.ViewModelStoreProducer(this),
            new ServiceDialogFragment.ViewModelExtrasProducer(null, this),
            new ServiceDialogFragment.ViewModelFactoryProducer(this)
    );

    private ServiceBinding binding;
    /**
     * Set by each emission; onClick reads its id when building the store URIs.
     */
    private Service service;

    private final ServiceBinding getBinding() {
        return this.binding;
    }

    private final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModelLazy.getValue();
    }

    private static final void invokeObserver(Function1 function, Object value) {
        function.invoke(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Non-null only until onDestroyView clears it; getBinding does not check it.
        this.binding = ServiceBinding.inflate(inflater);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveData services = this.getViewModel().getServices();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Function1 observer = new Function1() {
            public final void onServiceChanged(Service service) {
                // Listeners are attached only here, so the buttons do nothing until the first
                // Service arrives.
                ServiceDialogFragment.this.service = service;
                ServiceDialogFragment.this.getBinding().installButton.setOnClickListener(ServiceDialogFragment.this);
                ServiceDialogFragment.this.getBinding().cancelButton.setOnClickListener(ServiceDialogFragment.this);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ForegroundColorSpan span;
                if (!TextUtils.isEmpty(service.getDescription())) {
                    String description = service.getDescription();
                    // The isEmpty check above guarantees at least one character, so this substring
                    // is always valid.
                    String lastChar = description.substring(description.length() - 1);
                    // make sure the description ends with a full stop
                    if (!StringsKt.equals(lastChar, ".", true)) {
                        description = description + ".";
                    }
                    builder.append(description);
                    // The builder was empty, so this span covers exactly the description. For
                    // example, "Fast notes" becomes "Fast notes." and gets the span [0, 11).
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ServiceDialogFragment.this.requireContext(), R.color.dialog_color)),
                            builder.length() - description.length(), builder.length(), 0);
                    // The newline goes before the hint, so the hint sits on its own line under the
                    // description.
                    String installMessage = String.format("\n%s", ServiceDialogFragment.this.getString(R.string.other_apps_install_message));
                    builder.append(installMessage);
                    // After a description the hint uses the hint color; on its own it uses the
                    // main dialog color instead.
                    span = new ForegroundColorSpan(ContextCompat.getColor(ServiceDialogFragment.this.requireContext(), R.color.dialog_hint_color));
                } else {
                    builder.append(ServiceDialogFragment.this.getString(R.string.other_apps_install_message));
                    span = new ForegroundColorSpan(ContextCompat.getColor(ServiceDialogFragment.this.requireContext(), R.color.dialog_color));
                }
                // The range is measured back from the end by the hint's length, so it covers the
                // hint but not the newline. With an 11-character description and a hint of length
                // H, the span is [12, 12+H).
                builder.setSpan(span,
                        builder.length() - ServiceDialogFragment.this.getString(R.string.other_apps_install_message).length(),
                        builder.length(), 0);

                // Makes any clickable spans in the message respond to taps.
                ServiceDialogFragment.this.getBinding().messageText.setMovementMethod(LinkMovementMethod.getInstance());
                // The SPANNABLE buffer type keeps the color spans on the displayed text.
                ServiceDialogFragment.this.getBinding().messageText.setText(builder, TextView.BufferType.SPANNABLE);
            }

            @Override
            public Object invoke(Object value) {
                this.onServiceChanged((Service) value);
                return Unit.INSTANCE;
            }
        };
        // Bound to the view lifecycle, so no updates arrive after the binding is cleared.
        services.observe(owner, value -> ServiceDialogFragment.invokeObserver(observer, value));
    }

    @Override
    public void onClick(View view) {
        if (view == this.getBinding().installButton) {
            Uri uri = Uri.parse("market://details?id=" + this.service.getId());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the listing as a separate document and task and keeps it out of the history
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Used only when no app handles the market scheme.
                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.service.getId());
                this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if (view != this.getBinding().cancelButton) {
            return;
        }

        this.dismiss();
    }

    /**
     * Supplies the activity's ViewModelStore, which scopes the view model to the activity.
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
     * Constructed with a null inner producer, so invoke always falls back to the activity's
     * default creation extras.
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
