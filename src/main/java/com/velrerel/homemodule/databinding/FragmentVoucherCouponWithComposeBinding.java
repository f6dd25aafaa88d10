package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_voucher_coupon_with_compose.xml, whose views no code of the tree reads by name.
 */
public abstract class FragmentVoucherCouponWithComposeBinding extends ViewDataBinding {
    protected FragmentVoucherCouponWithComposeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
