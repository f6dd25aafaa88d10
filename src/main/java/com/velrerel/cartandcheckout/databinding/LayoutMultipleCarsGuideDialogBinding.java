package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_multiple_cars_guide_dialog.
 */
public abstract class LayoutMultipleCarsGuideDialogBinding extends ViewDataBinding {
    protected LayoutMultipleCarsGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
