/*
 * Keeps the tutorial row's title view, which the subclass finds and passes in.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_guide_item: one tutorial.
 */
public abstract class LayoutGuideItemBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;

    protected LayoutGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Null if the row layout has no titleText id.
        this.titleText = titleText;
    }
}
