/*
 * Keeps the coupon dialog's ComposeView, looked up by id in the root when the binding is built.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_coupon_redemption_state.xml: the compose view that holds the coupon dialog.
 */
public abstract class DialogCouponRedemptionStateBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected DialogCouponRedemptionStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // Null if the layout has no composeView id, and this binding sets no content on it.
        this.composeView = _root.findViewById(com.velrerel.homemodule.R.id.composeView);
    }
}
