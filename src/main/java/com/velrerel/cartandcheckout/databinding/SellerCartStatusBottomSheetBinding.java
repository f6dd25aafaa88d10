package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of seller_cart_status_bottom_sheet.
 */
public abstract class SellerCartStatusBottomSheetBinding extends ViewDataBinding {
    protected SellerCartStatusBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
