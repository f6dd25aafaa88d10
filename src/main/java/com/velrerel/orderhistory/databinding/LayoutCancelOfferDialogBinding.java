package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancel_offer_dialog.
 */
public abstract class LayoutCancelOfferDialogBinding extends ViewDataBinding {
    protected LayoutCancelOfferDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
