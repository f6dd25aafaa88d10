/*
 * Holds a ComposeView from the credit-line dialog layout and offers a static inflate that builds
 * the binding from a LayoutInflater.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_credit_line_waning_dialog.
 */
public abstract class LayoutCreditLineWaningDialogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    /**
     * Inflates with no parent and without attaching, so the caller must place the root view
     * itself, for example as a dialog's content.
     */
    @NonNull
    public static LayoutCreditLineWaningDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.velrerel.orderhistory.R.layout.layout_credit_line_waning_dialog, null, false);
    }

    protected LayoutCreditLineWaningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = _root.findViewById(com.velrerel.orderhistory.R.id.composeView);
    }
}
