package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_nav_bar_show_cart: the show-cart bar under a navigation bar.
 */
public abstract class LayoutNavBarShowCartBinding extends ViewDataBinding {
    protected LayoutNavBarShowCartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
