package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of more_coupons_bottom_sheet: the more-coupons sheet: its close control (a) and the Compose list (b).
 */
public abstract class MoreCouponsBottomSheetBinding extends ViewDataBinding {
    public final android.widget.ImageView a;

    public final androidx.compose.ui.platform.ComposeView b;

    protected MoreCouponsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView a,
            androidx.compose.ui.platform.ComposeView b) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
    }
}
