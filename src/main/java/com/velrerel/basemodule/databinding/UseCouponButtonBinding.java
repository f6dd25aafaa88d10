/*
 * Base binding for the use-coupon button layout; it exposes no view fields, only the root held by
 * ViewDataBinding.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of use_coupon_button: the use-coupon button.
 */
public abstract class UseCouponButtonBinding extends ViewDataBinding {
    protected UseCouponButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
