/*
 * Holds the views of the order summary shown under the cart as public final fields. These are the
 * delivery and subtitle text, the delivery-fee row, the order total, the show-cart row, the total
 * and original prices, and the checkout button. A subclass supplies eight of these views through
 * the protected constructor. The constructor looks up two more, addProductsLayout and totalText,
 * itself by calling findViewById on the root. All ten fields are assigned once.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_confirm_cart_order: the order total, delivery note and the show-cart action under the cart.
 */
public abstract class LayoutConfirmCartOrderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView deliveryText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView orderSubtitle;

    @NonNull
    public final android.widget.LinearLayout deliveryFeesTicketSizeRoot;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView orderTotalText;

    @NonNull
    public final android.widget.LinearLayout showCartLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView originalPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton checkoutButton;

    /** The seller-order edit's add-products action and total (found by id; the cart pages leave them hidden). */
    @NonNull
    public final android.widget.LinearLayout addProductsLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalText;

    /**
     * The parameter list covers only the first eight views. Changing it means changing the
     * subclass's casts in the same order.
     */
    protected LayoutConfirmCartOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView deliveryText, androidx.appcompat.widget.AppCompatTextView orderSubtitle, android.widget.LinearLayout deliveryFeesTicketSizeRoot, androidx.appcompat.widget.AppCompatTextView orderTotalText, android.widget.LinearLayout showCartLayout, androidx.appcompat.widget.AppCompatTextView totalPriceText, androidx.appcompat.widget.AppCompatTextView originalPriceText, androidx.appcompat.widget.AppCompatButton checkoutButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deliveryText = deliveryText;
        this.orderSubtitle = orderSubtitle;
        this.deliveryFeesTicketSizeRoot = deliveryFeesTicketSizeRoot;
        this.orderTotalText = orderTotalText;
        this.showCartLayout = showCartLayout;
        this.totalPriceText = totalPriceText;
        this.originalPriceText = originalPriceText;
        this.checkoutButton = checkoutButton;
        // Looked up on the same root after super has run, so these two views need no slot in the
        // subclass's id table. If the root has no view with the id, findViewById yields null.
        this.addProductsLayout = _root.findViewById(com.velrerel.cartandcheckout.R.id.addProductsLayout);
        this.totalText = _root.findViewById(com.velrerel.cartandcheckout.R.id.totalText);
    }
}
