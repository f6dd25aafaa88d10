package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for search_tour_fragment.xml, whose views no code of the tree reads by name.
 */
public abstract class SearchTourFragmentBinding extends ViewDataBinding {
    protected SearchTourFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
