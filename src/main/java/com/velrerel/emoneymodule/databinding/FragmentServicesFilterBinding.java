/*
 * Holds typed references to the services filter screen: the categories RecyclerView, the clear and
 * confirm Buttons, and the back and close views. The inflate methods go through
 * ViewDataBinding.inflateInternal with the fragment_services_filter layout, and the implementing
 * subclass supplies the found views to the protected constructor in a fixed order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_services_filter (the services filter), in FragmentServicesFilterBindingImpl's order. */
public abstract class FragmentServicesFilterBinding extends ViewDataBinding {

    @NonNull public final RecyclerView categoriesRecyclerView;
    @NonNull public final Button clearButton;
    @NonNull public final View backButton;
    @NonNull public final Button confirmButton;
    @NonNull public final View closeButton;

    /**
     * The order categories, clear, back, confirm, close matches slots 1 to 5 in the subclass;
     * reordering these parameters alone would silently swap views of the same type.
     */
    protected FragmentServicesFilterBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView categoriesRecyclerView,
            Button clearButton, View backButton, Button confirmButton, View closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.clearButton = clearButton;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }

    @NonNull
    public static FragmentServicesFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned instance comes from the default DataBindingComponent, which is whatever
        // DataBindingUtil.setDefaultComponent last set, possibly null.
        return (FragmentServicesFilterBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_services_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServicesFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToRoot false, so the root is detached and its layout_
        // attributes are not applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }
}
