/*
 * Collects five views of the cancel-order confirmation dialog: the message text, two buttons, an
 * image and a close icon. They are kept as public final fields that callers read directly to set
 * text and handlers.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_order_confirmation_dialog.
 */
public abstract class LayoutCancelOrderConfirmationDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.Button cancelConfirmationBtn;
    @NonNull
    public final android.widget.ImageView giftImageView;
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.ImageView closeIcon;
    /**
     * Fields are assigned only in this constructor, after the superclass has stored the root. The
     * local field count chosen by the subclass is passed through unchanged.
     */
    protected LayoutCancelOrderConfirmationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = _root.findViewById(com.velrerel.orderhistory.R.id.messageText);
        this.cancelConfirmationBtn = _root.findViewById(com.velrerel.orderhistory.R.id.cancelConfirmationBtn);
        this.giftImageView = _root.findViewById(com.velrerel.orderhistory.R.id.giftImageView);
        this.primaryButton = _root.findViewById(com.velrerel.orderhistory.R.id.primaryButton);
        this.closeIcon = _root.findViewById(com.velrerel.orderhistory.R.id.closeIcon);
    }
}
