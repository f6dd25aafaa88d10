/*
 * Exposes the ComposeView of the brand item, looked up by id while the binding is constructed. The
 * static inflate goes through DataBindingUtil, so the matching concrete binding is what gets
 * created.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_section_details_brand.xml: the views that its adapter reads (section details).
 */
public abstract class ItemSectionDetailsBrandBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;
    protected ItemSectionDetailsBrandBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = _root.findViewById(com.velrerel.homemodule.R.id.composeView);
    }

    public static ItemSectionDetailsBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to this type; with attachToRoot true, the inflated view is
        // added to root at once.
        return DataBindingUtil.inflate(inflater, com.velrerel.homemodule.R.layout.item_section_details_brand, root, attachToRoot);
    }
}
