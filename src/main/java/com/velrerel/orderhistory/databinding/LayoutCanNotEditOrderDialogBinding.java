/*
 * Gives callers the dialog's confirm button, found by id from the root once in the constructor.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_can_not_edit_order_dialog.
 */
public abstract class LayoutCanNotEditOrderDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button confirmButton;

    /**
     * The lookup returns null if the layout has no confirmButton id, and nothing here checks for
     * that.
     */
    protected LayoutCanNotEditOrderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = _root.findViewById(com.velrerel.orderhistory.R.id.confirmButton);
    }
}
