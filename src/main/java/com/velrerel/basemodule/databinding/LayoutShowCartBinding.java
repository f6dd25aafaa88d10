/*
 * Base binding for the show-cart bar: the subclass passes in the button it looked up, and the
 * button is kept as a final public field. No variables are declared here.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_show_cart: the show-cart bar and its button.
 */
public abstract class LayoutShowCartBinding extends ViewDataBinding {
    public final android.widget.Button showCartBtn;

    protected LayoutShowCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button showCartBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.showCartBtn = showCartBtn;
    }
}
