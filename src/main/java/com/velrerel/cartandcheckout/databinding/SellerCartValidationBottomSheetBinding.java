/*
 * Holds the ComposeView in which the seller cart validation sheet draws its content, and inflates
 * that layout through ViewDataBinding so the registered binding class is built.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of seller_cart_validation_bottom_sheet: its compose content.
 */
public abstract class SellerCartValidationBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected SellerCartValidationBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    public static SellerCartValidationBottomSheetBinding inflate(@NonNull android.view.LayoutInflater _inflater) {
        // No parent is given, so the root comes back detached for the caller to place; if the
        // mapper yields another binding type for this layout id, the cast throws.
        return (SellerCartValidationBottomSheetBinding) ViewDataBinding.inflateInternal(_inflater, m5.LayoutIds.seller_cart_validation_bottom_sheet, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
