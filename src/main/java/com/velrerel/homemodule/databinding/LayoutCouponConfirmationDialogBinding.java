/*
 * Holds two text views of the coupon confirmation dialog, received from the subclass, with no
 * inflate or bind helpers of its own.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_coupon_confirmation_dialog.xml, whose views no code of the tree reads by name.
 */
public abstract class LayoutCouponConfirmationDialogBinding extends ViewDataBinding {
    public final android.widget.TextView messageText;
    public final android.widget.TextView titleText;

    /**
     * messageText comes before titleText in both the fields and the parameters, and the subclass
     * passes them in that order.
     */
    protected LayoutCouponConfirmationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView messageText, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
