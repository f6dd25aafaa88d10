/*
 * Abstract binding for layout_credit_payment_details that exposes no view fields and only passes
 * its arguments on to ViewDataBinding.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_credit_payment_details.
 */
public abstract class LayoutCreditPaymentDetailsBinding extends ViewDataBinding {
    protected LayoutCreditPaymentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
