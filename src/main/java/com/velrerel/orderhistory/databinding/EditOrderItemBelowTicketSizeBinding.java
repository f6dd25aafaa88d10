/*
 * Looks up the supply chain image, name text and minimum ticket size text by id on the root once,
 * at construction, and keeps them in public final fields.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of edit_order_item_below_ticket_size.
 */
public abstract class EditOrderItemBelowTicketSizeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView supplyChainImageView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView minTicketSizeText;

    protected EditOrderItemBelowTicketSizeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById returns the first match under the root, so each id must be unique in the
        // layout to get the intended view.
        this.supplyChainImageView = _root.findViewById(com.velrerel.orderhistory.R.id.supplyChainImageView);
        this.nameText = _root.findViewById(com.velrerel.orderhistory.R.id.nameText);
        this.minTicketSizeText = _root.findViewById(com.velrerel.orderhistory.R.id.minTicketSizeText);
    }
}
