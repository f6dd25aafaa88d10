package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_supply_chain_dialog.
 */
public abstract class LayoutEditOrderSupplyChainDialogBinding extends ViewDataBinding {
    protected LayoutEditOrderSupplyChainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
