/*
 * Declares no view fields, so the tier row's views can be reached only through the root; the
 * constructor just forwards its arguments to ViewDataBinding.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of item_discount_tier: a discount tier row.
 */
public abstract class ItemDiscountTierBinding extends ViewDataBinding {
    protected ItemDiscountTierBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
