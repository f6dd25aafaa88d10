package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for branded_banner_layout.xml, whose views no code of the tree reads by name.
 */
public abstract class BrandedBannerLayoutBinding extends ViewDataBinding {
    protected BrandedBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
