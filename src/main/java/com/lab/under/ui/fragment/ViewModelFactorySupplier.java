/*
 * Supplies the hosting activity's default view model factory, so the view model is built the same
 * way as when the activity requests it; requireActivity throws if the fragment is not attached.
 */
package com.lab.under.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class ViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    private final Fragment fragment;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

}
