package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_coupon_redemption_state.xml, whose views no code of the tree reads by name.
 */
public abstract class DialogCouponRedemptionStateBinding extends ViewDataBinding {
    protected DialogCouponRedemptionStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
