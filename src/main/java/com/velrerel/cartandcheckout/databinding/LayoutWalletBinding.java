/*
 * Abstract binding for layout_wallet with no view fields; it only forwards its arguments to
 * ViewDataBinding.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_wallet.
 */
public abstract class LayoutWalletBinding extends ViewDataBinding {
    protected LayoutWalletBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
