/*
 * Holds the out-of-stock sheet's views as public final fields: a header, product image and name, a
 * message text, and three buttons named replace, go-to-invoice and cancel. The fields use plain
 * TextView, ImageView and Button types and carry no @NonNull, because the subclass fills them
 * straight from findViewById.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cart_out_of_stock_dialog: the cart's out-of-stock sheet.
 */
public abstract class LayoutCartOutOfStockDialogBinding extends ViewDataBinding {
    public final android.widget.TextView productHeader;

    public final android.widget.ImageView productImage;

    public final android.widget.TextView productName;

    public final android.widget.TextView messageText;

    public final android.widget.Button replaceButton;

    public final android.widget.Button goToInvoiceButton;

    public final android.widget.Button cancelButton;

    /**
     * Stores each view once, in the order the subclass passes them.
     */
    protected LayoutCartOutOfStockDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView productHeader,
            android.widget.ImageView productImage,
            android.widget.TextView productName,
            android.widget.TextView messageText,
            android.widget.Button replaceButton,
            android.widget.Button goToInvoiceButton,
            android.widget.Button cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productHeader = productHeader;
        this.productImage = productImage;
        this.productName = productName;
        this.messageText = messageText;
        this.replaceButton = replaceButton;
        this.goToInvoiceButton = goToInvoiceButton;
        this.cancelButton = cancelButton;
    }
}
