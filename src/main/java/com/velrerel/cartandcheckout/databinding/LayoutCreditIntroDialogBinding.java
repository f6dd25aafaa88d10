package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_credit_intro_dialog.
 */
public abstract class LayoutCreditIntroDialogBinding extends ViewDataBinding {
    protected LayoutCreditIntroDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
