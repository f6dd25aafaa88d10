/*
 * Holds the supply-chain dialog's icon, title, RecyclerView and close button. Each is found by id
 * in the constructor and kept as a public final field.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_supply_chain_dialog.
 */
public abstract class LayoutEditOrderSupplyChainDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView supplyChainList;
    @NonNull
    public final android.widget.Button closeButton;

    /**
     * The RecyclerView is only located here, so an adapter and layout manager must be supplied
     * elsewhere before it lists items. A missing id leaves the matching field null.
     */
    protected LayoutEditOrderSupplyChainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = _root.findViewById(com.velrerel.orderhistory.R.id.iconImage);
        this.titleText = _root.findViewById(com.velrerel.orderhistory.R.id.titleText);
        this.supplyChainList = _root.findViewById(com.velrerel.orderhistory.R.id.supplyChainList);
        this.closeButton = _root.findViewById(com.velrerel.orderhistory.R.id.closeButton);
    }
}
