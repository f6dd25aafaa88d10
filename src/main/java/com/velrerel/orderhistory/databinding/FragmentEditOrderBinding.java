package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_order.
 */
public abstract class FragmentEditOrderBinding extends ViewDataBinding {
    protected FragmentEditOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
