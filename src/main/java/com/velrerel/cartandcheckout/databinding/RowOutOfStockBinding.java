/*
 * Declares the typed view references of an out-of-stock cart row. A subclass finds the views and
 * passes them in, and the fields are final, so they stay fixed for the binding's life.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of row_out_of_stock: the product's image, name, price and packing unit, the out-of-stock
 * label and the delete and replace buttons.
 */
public abstract class RowOutOfStockBinding extends ViewDataBinding {
    public final ImageView imageImv;
    public final TextView productNameTv;
    public final TextView priceTv;
    public final TextView packingUnitTv;
    public final TextView outOfStockTv;
    public final TextView deleteBtn;
    public final TextView replaceBtn;

    protected RowOutOfStockBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageImv,
            TextView productNameTv, TextView priceTv, TextView packingUnitTv, TextView outOfStockTv, TextView deleteBtn,
            TextView replaceBtn) {
        // The local field count goes to ViewDataBinding, which sizes its observer slots by it;
        // RowOutOfStockBindingImpl passes 0, as this layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageImv = imageImv;
        this.productNameTv = productNameTv;
        this.priceTv = priceTv;
        this.packingUnitTv = packingUnitTv;
        this.outOfStockTv = outOfStockTv;
        this.deleteBtn = deleteBtn;
        this.replaceBtn = replaceBtn;
    }
}
