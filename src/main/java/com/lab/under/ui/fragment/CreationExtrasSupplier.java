/*
 * Supplies the CreationExtras used to build a view model: the producer's result when there is a
 * producer and it returns non-null, otherwise the hosting activity's default extras.
 */
package com.lab.under.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class CreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {

    private final Function0 extrasProducer;
    private final Fragment fragment;

    public CreationExtrasSupplier(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        // A null producer, which is what PostFragment passes, and a producer that returns null
        // both fall through to the activity's defaults.
        CreationExtras result = extrasProducer != null ? (CreationExtras) extrasProducer.invoke() : null;
        if (result != null) {
            return result;
        } else {
            return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

}
