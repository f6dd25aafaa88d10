/*
 * Base binding of the pack sizes sheet with its one Compose view, plus a static inflate that
 * builds it from LayoutIds.seller_packing_units_dialog.
 */
package com.velrerel.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import marketplaceres.LayoutIds;

/**
 * Views of seller_packing_units_dialog: the pack sizes sheet: one Compose view.
 */
public abstract class SellerPackingUnitsDialogBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected SellerPackingUnitsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    /**
     * The root is inflated with no parent and not attached, so the caller must add the binding's
     * root view where it is shown.
     */
    public static SellerPackingUnitsDialogBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, LayoutIds.seller_packing_units_dialog, null, false);
    }
}
