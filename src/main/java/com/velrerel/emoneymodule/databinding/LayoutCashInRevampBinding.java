/*
 * Gives callers the cash-in layout's single ComposeView as a typed field. inflate hands the layout
 * id and the default component to the data binding library and casts its result. That cast works
 * only when the library builds a subclass of this type for the layout.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_cash_in_revamp (the cash-in amount screen), in LayoutCashInRevampBindingImpl's order. */
public abstract class LayoutCashInRevampBinding extends ViewDataBinding {

    @NonNull public final androidx.compose.ui.platform.ComposeView composeView;

    protected LayoutCashInRevampBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        // Stored once from the subclass's slot 1; the field is final and never reassigned.
        this.composeView = composeView;
    }

    @NonNull
    public static LayoutCashInRevampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutCashInRevampBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_cash_in_revamp, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCashInRevampBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view unattached, with no parent layout params resolved.
        return inflate(inflater, null, false);
    }
}
