package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_below_ticket_size.
 */
public abstract class ItemBelowTicketSizeBinding extends ViewDataBinding {
    protected ItemBelowTicketSizeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
