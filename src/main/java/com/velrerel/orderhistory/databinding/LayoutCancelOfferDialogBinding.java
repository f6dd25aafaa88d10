/*
 * Exposes the cancel-offer dialog's two buttons and close icon, resolving each by id from the root
 * when a subclass is built.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_offer_dialog.
 */
public abstract class LayoutCancelOfferDialogBinding extends ViewDataBinding {
    public final android.widget.Button secondaryButton;
    public final android.widget.Button primaryButton;
    public final android.widget.ImageView closeIcon;

    /**
     * Unlike most sibling bindings, these fields carry no nullness annotation, and each is null if
     * its id is missing from the inflated layout.
     */
    protected LayoutCancelOfferDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryButton = _root.findViewById(com.velrerel.orderhistory.R.id.secondaryButton);
        this.primaryButton = _root.findViewById(com.velrerel.orderhistory.R.id.primaryButton);
        this.closeIcon = _root.findViewById(com.velrerel.orderhistory.R.id.closeIcon);
    }
}
