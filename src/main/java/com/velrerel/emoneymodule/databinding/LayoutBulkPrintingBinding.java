/*
 * Typed entry point for the bulk printing layout: inflate asks the data binding library to inflate
 * the layout with the default component and casts the result. That cast holds only if the binding
 * built for the layout extends this class.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_bulk_printing (the bulk printing entry of the review screen), in LayoutBulkPrintingBindingImpl's order. */
public abstract class LayoutBulkPrintingBinding extends ViewDataBinding {


    protected LayoutBulkPrintingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static LayoutBulkPrintingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutBulkPrintingBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_bulk_printing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBulkPrintingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root's layout params are not resolved against a parent
        // and the caller must attach the view.
        return inflate(inflater, null, false);
    }
}
