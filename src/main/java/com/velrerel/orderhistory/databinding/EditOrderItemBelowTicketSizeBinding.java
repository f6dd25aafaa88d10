package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of edit_order_item_below_ticket_size.
 */
public abstract class EditOrderItemBelowTicketSizeBinding extends ViewDataBinding {
    protected EditOrderItemBelowTicketSizeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
