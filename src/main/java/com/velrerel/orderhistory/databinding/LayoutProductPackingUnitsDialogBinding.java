package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_product_packing_units_dialog.
 */
public abstract class LayoutProductPackingUnitsDialogBinding extends ViewDataBinding {
    protected LayoutProductPackingUnitsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
