/*
 * Holds the three views of one below-minimum row: an image, a title text and a value text. Each is
 * stored once by the constructor for callers to fill.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_below_ticket_size: a supply chain below its minimum order.
 */
public abstract class ItemBelowTicketSizeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView supplyChainImageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView ticketSizeTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView ticketSizeValue;

    /**
     * The two text views share a type, so passing them in swapped order would compile and set each
     * field to the other's view.
     */
    protected ItemBelowTicketSizeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView supplyChainImageView, androidx.appcompat.widget.AppCompatTextView ticketSizeTitle, androidx.appcompat.widget.AppCompatTextView ticketSizeValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.supplyChainImageView = supplyChainImageView;
        this.ticketSizeTitle = ticketSizeTitle;
        this.ticketSizeValue = ticketSizeValue;
    }
}
