/*
 * Keeps two text views and one plain View of this sheet, each found once by id under the root
 * during construction.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_more_sheet.
 */
public abstract class LayoutMoreSheetBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView cancelTv;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.widget.TextView invoiceTv;
    /**
     * Fields are final and set only here; callers read them directly, as there are no getters.
     */
    protected LayoutMoreSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelTv = _root.findViewById(com.velrerel.orderhistory.R.id.cancelTv);
        this.view = _root.findViewById(com.velrerel.orderhistory.R.id.view);
        this.invoiceTv = _root.findViewById(com.velrerel.orderhistory.R.id.invoiceTv);
    }
}
