package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_supply_chain_dialog.
 */
public abstract class LayoutSupplyChainDialogBinding extends ViewDataBinding {
    protected LayoutSupplyChainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
