/*
 * Looks up the coupon image and the Compose host by id beneath the given root at construction. It
 * also keeps a voucher view model that callers store and read back through a plain setter and
 * getter.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_voucher_coupon_with_compose.xml: the coupon image (back) and the compose voucher form, with its view model.
 */
public abstract class FragmentVoucherCouponWithComposeBinding extends ViewDataBinding {
    public final android.view.View couponImage;
    public final androidx.compose.ui.platform.ComposeView composeView;
    protected com.velrerel.homemodule.platform.view.voucher.VoucherViewModel mViewModel;

    protected FragmentVoucherCouponWithComposeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById returns null when the id is not under _root, so either field can be null.
        this.couponImage = _root.findViewById(com.velrerel.homemodule.R.id.voucher_coupon_image);
        this.composeView = _root.findViewById(com.velrerel.homemodule.R.id.voucher_compose_view);
    }

    public com.velrerel.homemodule.platform.view.voucher.VoucherViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only stores the reference; no rebind is requested and nothing is notified.
     */
    public void setViewModel(com.velrerel.homemodule.platform.view.voucher.VoucherViewModel viewModel) {
        mViewModel = viewModel;
    }
}
