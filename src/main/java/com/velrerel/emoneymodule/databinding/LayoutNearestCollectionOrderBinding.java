/*
 * Base type for the layout_nearest_collection_order binding. It keeps three text view references,
 * set once in the constructor, and offers inflate helpers through the data binding runtime.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_nearest_collection_order (the nearest collection order), in LayoutNearestCollectionOrderBindingImpl's order. */
public abstract class LayoutNearestCollectionOrderBinding extends ViewDataBinding {

    /**
     * Slot 1 of the implementation's array, mapped there from R.id.nearestOrderTitleText.
     */
    @NonNull public final TextView titleText;
    /**
     * Slot 2, from R.id.nearestOrderDateText.
     */
    @NonNull public final TextView dateText;
    /**
     * Slot 3, from R.id.nearestOrderAmountText.
     */
    @NonNull public final TextView amountText;

    /**
     * All three parameters are TextViews, so only their position decides which field each view
     * lands in.
     */
    protected LayoutNearestCollectionOrderBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView dateText,
            TextView amountText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.dateText = dateText;
        this.amountText = amountText;
    }

    @NonNull
    public static LayoutNearestCollectionOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout via the runtime and casts the created binding to this type.
        return (LayoutNearestCollectionOrderBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_nearest_collection_order, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNearestCollectionOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view; the root's layout_ attributes get no parent LayoutParams.
        return inflate(inflater, null, false);
    }
}
