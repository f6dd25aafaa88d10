package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_defaulted_dialog.
 */
public abstract class LayoutEditOrderDefaultedDialogBinding extends ViewDataBinding {
    protected LayoutEditOrderDefaultedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
