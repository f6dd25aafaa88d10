package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_address_confirmation.
 */
public abstract class FragmentSelmeZoBinding extends ViewDataBinding {
    protected FragmentSelmeZoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
