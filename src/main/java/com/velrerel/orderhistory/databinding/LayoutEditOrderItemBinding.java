/*
 * Holds the five text views of an edit-order item row: invoice title, product count, delivery
 * date, total price and currency. Each is looked up by id in the constructor.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_item: one shipment of the edited order's invoice.
 */
public abstract class LayoutEditOrderItemBinding extends ViewDataBinding {
    public final TextView invoiceTitleText;
    public final TextView productsCountText;
    public final TextView deliveryDateText;
    public final TextView totalPriceText;
    public final TextView currencyText;

    /**
     * Fields are assigned without a this prefix but are the same instance fields. All are plain
     * TextViews, and the empty bind pass sets nothing, so callers must write the counts, dates and
     * prices.
     */
    protected LayoutEditOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        invoiceTitleText = _root.findViewById(com.velrerel.orderhistory.R.id.invoiceTitleText);
        productsCountText = _root.findViewById(com.velrerel.orderhistory.R.id.productsCountText);
        deliveryDateText = _root.findViewById(com.velrerel.orderhistory.R.id.deliveryDateText);
        totalPriceText = _root.findViewById(com.velrerel.orderhistory.R.id.totalPriceText);
        currencyText = _root.findViewById(com.velrerel.orderhistory.R.id.currencyText);
    }
}
