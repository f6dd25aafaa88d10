package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_account_activation_info_not_completed: the note that activation data is incomplete.
 */
public abstract class LayoutAccountActivationInfoNotCompletedBinding extends ViewDataBinding {

    protected LayoutAccountActivationInfoNotCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
