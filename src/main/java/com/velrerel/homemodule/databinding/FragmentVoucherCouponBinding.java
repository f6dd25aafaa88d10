/*
 * Defines the typed handle for the voucher-coupon screen: public final references to the back
 * icon, apply button, coupon input, its container and three text views, plus a protected
 * VoucherViewModel slot. Subclasses supply the views and implement setViewModel.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentVoucherCouponBinding extends ViewDataBinding {
    public final android.widget.ImageView backIcon;
    public final android.widget.Button applyButton;
    public final android.widget.EditText couponInput;
    public final android.widget.RelativeLayout inputContainer;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.widget.TextView messageText;
    public final android.widget.TextView descriptionText;
    /**
     * Filled through setViewModel. No expression in this layout reads it.
     */
    protected com.velrerel.homemodule.platform.view.voucher.VoucherViewModel mViewModel;

    protected FragmentVoucherCouponBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , android.widget.Button applyButton
        , android.widget.EditText couponInput
        , android.widget.RelativeLayout inputContainer
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.widget.TextView messageText
        , android.widget.TextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.applyButton = applyButton;
        this.couponInput = couponInput;
        this.inputContainer = inputContainer;
        this.titleText = titleText;
        this.messageText = messageText;
        this.descriptionText = descriptionText;
    }
    /**
     * Abstract so each implementation decides whether setting the view model triggers a rebind.
     */
    public abstract void setViewModel(com.velrerel.homemodule.platform.view.voucher.VoucherViewModel viewModel);
}
