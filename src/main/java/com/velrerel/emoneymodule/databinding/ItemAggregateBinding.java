/*
 * Holds typed references to the seven views of an aggregate report row, including a RecyclerView
 * for its detail lines, and inflates item_aggregate. The subclass supplies the views by position
 * to the constructor, which stores them in final fields. The static inflate methods ask the data
 * binding runtime for the binding of that layout and cast it to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_aggregate (an aggregate report service), in ItemAggregateBindingImpl's order. */
public abstract class ItemAggregateBinding extends ViewDataBinding {

    @NonNull public final android.view.View divider;
    @NonNull public final android.widget.ImageView imgAggregateItem;
    @NonNull public final android.widget.ImageView imgAggregateToggle;
    @NonNull public final androidx.recyclerview.widget.RecyclerView rvAggregateDetails;
    @NonNull public final android.widget.TextView subtitle;
    @NonNull public final android.widget.TextView title;
    @NonNull public final android.widget.TextView tvDetailsHint;

    /**
     * Argument order must match bindings[1] to bindings[7] in ItemAggregateBindingImpl. Swapping
     * two arguments of the same type, such as subtitle and title or the two ImageViews, still
     * compiles but binds the wrong view.
     */
    protected ItemAggregateBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View divider,
            android.widget.ImageView imgAggregateItem,
            android.widget.ImageView imgAggregateToggle,
            androidx.recyclerview.widget.RecyclerView rvAggregateDetails,
            android.widget.TextView subtitle,
            android.widget.TextView title,
            android.widget.TextView tvDetailsHint) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.imgAggregateItem = imgAggregateItem;
        this.imgAggregateToggle = imgAggregateToggle;
        this.rvAggregateDetails = rvAggregateDetails;
        this.subtitle = subtitle;
        this.title = title;
        this.tvDetailsHint = tvDetailsHint;
    }

    @NonNull
    public static ItemAggregateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemAggregateBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_aggregate, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root's layout_ attributes are dropped. The caller must attach the
     * view and set its layout parameters.
     */
    @NonNull
    public static ItemAggregateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
