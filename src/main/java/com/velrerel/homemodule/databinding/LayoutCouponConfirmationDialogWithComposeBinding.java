package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_coupon_confirmation_dialog_with_compose.xml, whose views no code of the tree reads by name.
 */
public abstract class LayoutCouponConfirmationDialogWithComposeBinding extends ViewDataBinding {
    protected LayoutCouponConfirmationDialogWithComposeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
