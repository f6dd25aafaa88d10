/*
 * Holds the seven AppCompat views of one product row. All of them are handed in through the
 * constructor rather than looked up by id, so this class does no view search of its own. The
 * fields are final and fixed for the life of the binding.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_product: one product line of an order.
 */
public abstract class ItemProductBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView productImg;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView quantityTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView currencyTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView originalPriceTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView productNameTxv;

    /**
     * The seven view parameters follow the field order, and each is stored unchanged after the
     * ViewDataBinding constructor has run.
     */
    protected ItemProductBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView totalTxv, androidx.appcompat.widget.AppCompatImageView productImg, androidx.appcompat.widget.AppCompatTextView priceTxv, androidx.appcompat.widget.AppCompatTextView quantityTxv, androidx.appcompat.widget.AppCompatTextView currencyTxv, androidx.appcompat.widget.AppCompatTextView originalPriceTxv, androidx.appcompat.widget.AppCompatTextView productNameTxv) {
        super(_bindingComponent, _root, _localFieldCount);
        // No lookup happens here, so a field holds exactly the view the caller passed for that
        // position.
        this.totalTxv = totalTxv;
        this.productImg = productImg;
        this.priceTxv = priceTxv;
        this.quantityTxv = quantityTxv;
        this.currencyTxv = currencyTxv;
        this.originalPriceTxv = originalPriceTxv;
        this.productNameTxv = productNameTxv;
    }
}
