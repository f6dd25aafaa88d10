package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_delete_from_edit_order_dialog.
 */
public abstract class LayoutDeleteFromEditOrderDialogBinding extends ViewDataBinding {
    protected LayoutDeleteFromEditOrderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
