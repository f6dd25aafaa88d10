package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_defaulted_dialog.
 */
public abstract class LayoutDefaultedDialogBinding extends ViewDataBinding {
    protected LayoutDefaultedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
