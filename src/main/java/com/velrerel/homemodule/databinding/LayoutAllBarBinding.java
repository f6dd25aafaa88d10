package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_all_bar.xml, whose views no code of the tree reads by name.
 */
public abstract class LayoutAllBarBinding extends ViewDataBinding {
    protected LayoutAllBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
