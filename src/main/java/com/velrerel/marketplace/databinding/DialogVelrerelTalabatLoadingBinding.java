package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_velrerel_talabat_loading: the loading dialog: no views read.
 */
public abstract class DialogVelrerelTalabatLoadingBinding extends ViewDataBinding {
    protected DialogVelrerelTalabatLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
