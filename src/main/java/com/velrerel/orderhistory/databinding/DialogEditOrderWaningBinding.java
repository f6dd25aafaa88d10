/*
 * Holds the dialog's one ComposeView, looked up by id on the root in the constructor before any
 * subclass constructor body runs, so subclasses can use it at once.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_edit_order_waning.
 */
public abstract class DialogEditOrderWaningBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected DialogEditOrderWaningBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = _root.findViewById(com.velrerel.orderhistory.R.id.composeView);
    }
}
