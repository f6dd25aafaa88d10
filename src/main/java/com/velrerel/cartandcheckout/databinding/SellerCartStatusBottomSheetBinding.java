/*
 * Exposes the ComposeView that holds a seller cart status sheet's content, and inflates the layout
 * through the data binding machinery, which builds the concrete binding.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of seller_cart_status_bottom_sheet: its compose content.
 */
public abstract class SellerCartStatusBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected SellerCartStatusBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    public static SellerCartStatusBottomSheetBinding inflate(@NonNull android.view.LayoutInflater _inflater) {
        // The layout is inflated with no parent and not attached, using the default component; the
        // cast needs the binding mapper to return this class for that layout id.
        return (SellerCartStatusBottomSheetBinding) ViewDataBinding.inflateInternal(_inflater, m5.LayoutIds.seller_cart_status_bottom_sheet, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
