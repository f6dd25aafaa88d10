package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_credit_line_waning_dialog.
 */
public abstract class LayoutCreditLineWaningDialogBinding extends ViewDataBinding {
    protected LayoutCreditLineWaningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
