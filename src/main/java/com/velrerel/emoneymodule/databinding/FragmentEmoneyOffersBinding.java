/*
 * Holds the offers layout's RecyclerView and the binding of its included empty-state layout as
 * public final fields, set once in the constructor. It also provides two static inflate methods.
 * The included layout is reached through a binding object rather than a plain View.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_emoney_offers (the e-money offers list), in FragmentEmoneyOffersBindingImpl's order. */
public abstract class FragmentEmoneyOffersBinding extends ViewDataBinding {

    @NonNull public final RecyclerView recycleViewOffers;
    /**
     * A nested binding, not a View. The subclass takes it from slot 2, where the include entry
     * puts it.
     */
    @NonNull public final LayoutEmoneyOffersEmptyStateBinding layoutEmptyOffers;

    protected FragmentEmoneyOffersBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recycleViewOffers,
            LayoutEmoneyOffersEmptyStateBinding layoutEmptyOffers) {
        super(bindingComponent, root, localFieldCount);
        this.recycleViewOffers = recycleViewOffers;
        this.layoutEmptyOffers = layoutEmptyOffers;
    }

    @NonNull
    public static FragmentEmoneyOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Casts the result of inflateInternal, built with the default component.
        return (FragmentEmoneyOffersBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_emoney_offers, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmoneyOffersBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, and the view is not attached.
        return inflate(inflater, null, false);
    }
}
