package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for velrerel_birthday_layout.xml, whose views no code of the tree reads by name.
 */
public abstract class VelrerelBirthdayLayoutBinding extends ViewDataBinding {
    protected VelrerelBirthdayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
