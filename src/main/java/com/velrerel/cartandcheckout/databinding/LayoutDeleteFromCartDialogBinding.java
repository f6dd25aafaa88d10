package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_delete_from_cart_dialog.
 */
public abstract class LayoutDeleteFromCartDialogBinding extends ViewDataBinding {
    protected LayoutDeleteFromCartDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
