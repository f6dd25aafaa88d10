/*
 * Declares the three typed view fields of the item_shipment_sku layout. A subclass constructor
 * supplies the views, which are stored as given after the parent ViewDataBinding is set up with
 * the component, root and local field count.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the item_shipment_sku layout
 */
public abstract class ItemShipmentSkuBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView skuText;

    protected ItemShipmentSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ConstraintLayout rootLayout, AppCompatImageView iconImage,
                                     AppCompatTextView skuText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.skuText = skuText;
    }
}
