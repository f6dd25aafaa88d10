package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_aquisition_offer_dialog.
 */
public abstract class LayoutAquisitionOfferDialogBinding extends ViewDataBinding {
    protected LayoutAquisitionOfferDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
