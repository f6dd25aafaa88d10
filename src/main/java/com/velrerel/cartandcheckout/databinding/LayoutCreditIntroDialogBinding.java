/*
 * Holds the credit intro sheet's views as public final fields: a title, the credit-limit and
 * payment-time values, a fees image with its title and value, and a close button. The class is
 * abstract, so a subclass looks up the seven views and passes them to the protected constructor.
 * The fields use plain widget types without @NonNull, because they come straight from
 * findViewById.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_credit_intro_dialog: the credit intro sheet.
 */
public abstract class LayoutCreditIntroDialogBinding extends ViewDataBinding {
    public final android.widget.TextView titleTv;

    public final android.widget.TextView creditLimitValueTv;

    public final android.widget.TextView paymentTimeValueTv;

    public final android.widget.ImageView feesIv;

    public final android.widget.TextView feesTitleTv;

    public final android.widget.TextView feesValueTv;

    public final android.widget.Button closeBtn;

    /**
     * Stores each view once, in the order the subclass passes them.
     */
    protected LayoutCreditIntroDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView titleTv,
            android.widget.TextView creditLimitValueTv,
            android.widget.TextView paymentTimeValueTv,
            android.widget.ImageView feesIv,
            android.widget.TextView feesTitleTv,
            android.widget.TextView feesValueTv,
            android.widget.Button closeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.creditLimitValueTv = creditLimitValueTv;
        this.paymentTimeValueTv = paymentTimeValueTv;
        this.feesIv = feesIv;
        this.feesTitleTv = feesTitleTv;
        this.feesValueTv = feesValueTv;
        this.closeBtn = closeBtn;
    }
}
