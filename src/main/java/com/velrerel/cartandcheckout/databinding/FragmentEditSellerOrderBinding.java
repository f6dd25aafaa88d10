package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_seller_order.
 */
public abstract class FragmentEditSellerOrderBinding extends ViewDataBinding {
    protected FragmentEditSellerOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
