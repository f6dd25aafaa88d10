/*
 * Exposes the defaulted edit-order dialog's positive and negative buttons, found by id from the
 * root at construction.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_defaulted_dialog.
 */
public abstract class LayoutEditOrderDefaultedDialogBinding extends ViewDataBinding {
    public final android.widget.Button positiveButton;
    public final android.widget.Button negativeButton;

    /**
     * These fields have no nullness annotation, and each button is null if the inflated layout
     * lacks its id.
     */
    protected LayoutEditOrderDefaultedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = _root.findViewById(com.velrerel.orderhistory.R.id.positiveButton);
        this.negativeButton = _root.findViewById(com.velrerel.orderhistory.R.id.negativeButton);
    }
}
