package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_popular_sku.
 */
public abstract class ItemPopularSkuBinding extends ViewDataBinding {
    protected ItemPopularSkuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
