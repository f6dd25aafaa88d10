package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of inner_toolbar: the legacy help screens' toolbar.
 */
public abstract class InnerToolbarBinding extends ViewDataBinding {

    protected InnerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
