package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_dynamic_button_content.xml, whose views no code of the tree reads by name.
 */
public abstract class ItemDynamicButtonContentBinding extends ViewDataBinding {
    protected ItemDynamicButtonContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
