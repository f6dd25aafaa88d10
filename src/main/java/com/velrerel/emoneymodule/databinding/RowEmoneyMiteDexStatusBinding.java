/*
 * Exposes the single ComposeView of the MiteDex status row layout as a typed field and provides
 * static inflate methods that return the binding. Inflation goes through the data binding library
 * with the default component, and the result is cast to this class.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_emoney_mite_dex_status (a MiteDex status card), in RowEmoneyMiteDexStatusBindingImpl's order. */
public abstract class RowEmoneyMiteDexStatusBinding extends ViewDataBinding {

    /**
     * A view that hosts Compose content inside this View-based row.
     */
    @NonNull public final ComposeView statusView;

    protected RowEmoneyMiteDexStatusBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.statusView = statusView;
    }

    /**
     * Adds the view to root only when attachToRoot is true; a non-null root otherwise supplies
     * layout parameters.
     */
    @NonNull
    public static RowEmoneyMiteDexStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RowEmoneyMiteDexStatusBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_emoney_mite_dex_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching.
     */
    @NonNull
    public static RowEmoneyMiteDexStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
