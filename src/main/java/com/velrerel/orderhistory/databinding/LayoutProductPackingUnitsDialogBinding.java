/*
 * Keeps the packing-units dialog's product name, image, upcoming price tag and units list, each
 * found once by id under the root when the binding is built; the class adds no behaviour beyond
 * storing them.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_product_packing_units_dialog.
 */
public abstract class LayoutProductPackingUnitsDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView upcomingPriceTagTv;
    @NonNull
    public final android.widget.TextView productNameTv;
    @NonNull
    public final android.widget.ImageView imageImv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView unitsRv;

    /**
     * Fields are final and set only here, so a binding always points at the views of the root it
     * was built from.
     */
    protected LayoutProductPackingUnitsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.upcomingPriceTagTv = _root.findViewById(com.velrerel.orderhistory.R.id.upcomingPriceTagTv);
        this.productNameTv = _root.findViewById(com.velrerel.orderhistory.R.id.productNameTv);
        this.imageImv = _root.findViewById(com.velrerel.orderhistory.R.id.imageImv);
        this.unitsRv = _root.findViewById(com.velrerel.orderhistory.R.id.unitsRv);
    }
}
