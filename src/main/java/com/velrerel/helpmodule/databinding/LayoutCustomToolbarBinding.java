package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_custom_toolbar: a toolbar.
 */
public abstract class LayoutCustomToolbarBinding extends ViewDataBinding {

    protected LayoutCustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
