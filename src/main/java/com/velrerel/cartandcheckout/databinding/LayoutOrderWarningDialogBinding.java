package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_order_warning_dialog.
 */
public abstract class LayoutOrderWarningDialogBinding extends ViewDataBinding {
    protected LayoutOrderWarningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
