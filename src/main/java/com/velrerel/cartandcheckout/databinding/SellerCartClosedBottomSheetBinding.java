package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of seller_cart_closed_bottom_sheet: its compose content.
 */
public abstract class SellerCartClosedBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected SellerCartClosedBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    public static SellerCartClosedBottomSheetBinding inflate(@NonNull android.view.LayoutInflater _inflater) {
        // The module's mapper has no entry for this layout: the binding is made here.
        return new SellerCartClosedBottomSheetBindingImpl(null, _inflater.inflate(m5.LayoutIds.seller_cart_closed_bottom_sheet, null, false));
    }
}
