package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of toolbar_inners.
 */
public abstract class ToolbarInnersBinding extends ViewDataBinding {
    protected ToolbarInnersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
