/*
 * Base type for the layout_loans_empty_state binding. It holds a single button reference and
 * provides inflate helpers backed by the data binding runtime.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_loans_empty_state (the no-loans state), in LayoutLoansEmptyStateBindingImpl's order. */
public abstract class LayoutLoansEmptyStateBinding extends ViewDataBinding {

    /**
     * Filled from slot 1 of the implementation's bindings array, which viewIdMap ties to
     * R.id.emptyAction.
     */
    @NonNull public final android.widget.Button emptyAction;

    /**
     * The button is stored as given and is never replaced afterwards, because the field is final.
     */
    protected LayoutLoansEmptyStateBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.Button emptyAction) {
        super(bindingComponent, root, localFieldCount);
        this.emptyAction = emptyAction;
    }

    @NonNull
    public static LayoutLoansEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates layout_loans_empty_state through the runtime with the default component, then
        // casts the binding to this type.
        return (LayoutLoansEmptyStateBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_loans_empty_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoansEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated view is returned unattached.
        return inflate(inflater, null, false);
    }
}
