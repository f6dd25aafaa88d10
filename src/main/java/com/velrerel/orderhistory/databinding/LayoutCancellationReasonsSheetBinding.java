/*
 * Provides the cancellation-reasons sheet's close icon, submit button and reasons RecyclerView as
 * fields filled by id lookup in the constructor.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_cancellation_reasons_sheet.
 */
public abstract class LayoutCancellationReasonsSheetBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView reasonsList;
    /**
     * The RecyclerView is only located here, so its adapter and layout manager must be set
     * elsewhere before it shows any items.
     */
    protected LayoutCancellationReasonsSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = _root.findViewById(com.velrerel.orderhistory.R.id.closeIcon);
        this.submitButton = _root.findViewById(com.velrerel.orderhistory.R.id.submitButton);
        this.reasonsList = _root.findViewById(com.velrerel.orderhistory.R.id.reasonsList);
    }
}
