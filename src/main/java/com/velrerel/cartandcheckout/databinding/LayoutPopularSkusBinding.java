package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_popular_skus.
 */
public abstract class LayoutPopularSkusBinding extends ViewDataBinding {
    protected LayoutPopularSkusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
