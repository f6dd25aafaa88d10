package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_bundle_details.xml, whose views no code of the tree reads by name.
 */
public abstract class FragmentBundleDetailsBinding extends ViewDataBinding {
    protected FragmentBundleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
