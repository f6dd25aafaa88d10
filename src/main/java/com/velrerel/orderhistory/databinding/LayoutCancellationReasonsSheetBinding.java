package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancellation_reasons_sheet.
 */
public abstract class LayoutCancellationReasonsSheetBinding extends ViewDataBinding {
    protected LayoutCancellationReasonsSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
