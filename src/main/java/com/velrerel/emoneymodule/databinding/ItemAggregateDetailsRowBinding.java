/*
 * Holds typed references to a detail line's label and value and inflates
 * item_aggregate_details_row. The subclass passes the two views by position, and the inflate
 * methods cast the runtime's binding for that layout to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_aggregate_details_row (an aggregate report detail line), in ItemAggregateDetailsRowBindingImpl's order. */
public abstract class ItemAggregateDetailsRowBinding extends ViewDataBinding {

    @NonNull public final android.widget.TextView label;
    @NonNull public final android.widget.TextView value;

    /**
     * label and value are both TextViews, so swapping them still compiles. They must stay in the
     * order of bindings[1] and bindings[2] in ItemAggregateDetailsRowBindingImpl.
     */
    protected ItemAggregateDetailsRowBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView label,
            android.widget.TextView value) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.value = value;
    }

    @NonNull
    public static ItemAggregateDetailsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemAggregateDetailsRowBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_aggregate_details_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root's layout_ attributes are dropped and the caller attaches the
     * view.
     */
    @NonNull
    public static ItemAggregateDetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
