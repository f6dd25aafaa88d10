/*
 * Exposes the replacement product's image, name, unit, price, old price and currency views as
 * final fields, filled once from the views a subclass passes in; nothing here writes to them.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_product_replacement_item: the replacement product: image, name, unit and prices.
 */
public abstract class LayoutGarreTroItemBinding extends ViewDataBinding {
    public final android.widget.ImageView imageImv;

    public final android.widget.TextView nameTv;

    public final android.widget.TextView unitTv;

    public final android.widget.TextView priceTv;

    /**
     * Old price view, kept apart from priceTv; this binding neither shows nor hides it.
     */
    public final android.widget.TextView oldPriceTv;

    public final android.widget.TextView currencyTv;

    /**
     * The five text views share one type, so swapping two of these arguments compiles but mixes up
     * the fields.
     */
    protected LayoutGarreTroItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView imageImv,
            android.widget.TextView nameTv,
            android.widget.TextView unitTv,
            android.widget.TextView priceTv,
            android.widget.TextView oldPriceTv,
            android.widget.TextView currencyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageImv = imageImv;
        this.nameTv = nameTv;
        this.unitTv = unitTv;
        this.priceTv = priceTv;
        this.oldPriceTv = oldPriceTv;
        this.currencyTv = currencyTv;
    }
}
