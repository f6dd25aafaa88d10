/*
 * Keeps the text view of a call-centre number row, which the subclass finds by id and passes in.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_call_center_number: one call-centre number.
 */
public abstract class LayoutCallCenterNumberBinding extends ViewDataBinding {
    public final android.widget.TextView mobileText;

    protected LayoutCallCenterNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView mobileText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Null if the row has no mobileText view.
        this.mobileText = mobileText;
    }
}
