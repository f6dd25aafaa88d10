package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_emoney_error_v2_popup: the e-money error popup.
 */
public abstract class LayoutEmoneyErrorV2PopupBinding extends ViewDataBinding {
    protected LayoutEmoneyErrorV2PopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
