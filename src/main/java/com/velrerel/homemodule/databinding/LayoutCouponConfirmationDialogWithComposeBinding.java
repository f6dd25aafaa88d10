/*
 * Gives typed access to a layout whose root view is itself a ComposeView, so callers set Compose
 * content straight on composeView.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_coupon_confirmation_dialog_with_compose.xml: the compose view of the voucher's confirmation.
 */
public abstract class LayoutCouponConfirmationDialogWithComposeBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected LayoutCouponConfirmationDialogWithComposeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // The cast needs the inflated root to be a ComposeView; any other root type throws
        // ClassCastException here.
        this.composeView = (androidx.compose.ui.platform.ComposeView) _root;
    }
}
