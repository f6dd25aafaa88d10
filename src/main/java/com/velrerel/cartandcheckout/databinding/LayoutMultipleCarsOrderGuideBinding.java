/*
 * Abstract binding for layout_multiple_cars_order_guide with no view fields; it only forwards its
 * arguments to ViewDataBinding.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_multiple_cars_order_guide.
 */
public abstract class LayoutMultipleCarsOrderGuideBinding extends ViewDataBinding {
    protected LayoutMultipleCarsOrderGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
