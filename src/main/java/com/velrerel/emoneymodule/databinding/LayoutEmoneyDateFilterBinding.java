/*
 * Holds the five views of the date filter layout and creates the binding by inflating that layout.
 * The five views are a list, an unselect-all label, a back image and two buttons. Both inflate
 * overloads go through inflateInternal, and a subclass passes its mapped views into the protected
 * constructor, which keeps each one in a final field.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_emoney_date_filter (the date filter options), in LayoutEmoneyDateFilterBindingImpl's order. */
public abstract class LayoutEmoneyDateFilterBinding extends ViewDataBinding {

    @NonNull public final androidx.recyclerview.widget.RecyclerView rvDateFilters;
    @NonNull public final android.widget.TextView tvUnselectAll;
    @NonNull public final android.widget.ImageView ivBack;
    @NonNull public final android.widget.Button btnConfirm;
    @NonNull public final android.widget.Button btnBack;

    /**
     * The parameter order must match the order in which the subclass casts its slots. Otherwise
     * views land in the wrong fields or fail the cast.
     */
    protected LayoutEmoneyDateFilterBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.recyclerview.widget.RecyclerView rvDateFilters,
            android.widget.TextView tvUnselectAll, android.widget.ImageView ivBack,
            android.widget.Button btnConfirm, android.widget.Button btnBack) {
        super(bindingComponent, root, localFieldCount);
        this.rvDateFilters = rvDateFilters;
        this.tvUnselectAll = tvUnselectAll;
        this.ivBack = ivBack;
        this.btnConfirm = btnConfirm;
        this.btnBack = btnBack;
    }

    /**
     * The cast relies on the binding built for this layout id being a subclass of this type.
     */
    @NonNull
    public static LayoutEmoneyDateFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutEmoneyDateFilterBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_emoney_date_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEmoneyDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view stays detached and its root layout_ attributes are
        // not applied.
        return inflate(inflater, null, false);
    }
}
