/*
 * Holds the ComposeView of the max-ticket-size dialog and offers a static inflate that goes
 * through the data binding default component.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_max_ticket_size_dialog.
 */
public abstract class LayoutEditOrderMaxTicketSizeDialogBinding extends ViewDataBinding {
    /**
     * Assigned once, in the constructor, by id lookup.
     */
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected LayoutEditOrderMaxTicketSizeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = _root.findViewById(com.velrerel.orderhistory.R.id.composeView);
    }

    /**
     * Calls inflateInternal with no parent, attachToRoot false and the default
     * DataBindingComponent, then casts the result to this type.
     */
    public static LayoutEditOrderMaxTicketSizeDialogBinding inflate(android.view.LayoutInflater _inflater) {
        return (LayoutEditOrderMaxTicketSizeDialogBinding) ViewDataBinding.inflateInternal(_inflater, com.velrerel.orderhistory.R.layout.layout_edit_order_max_ticket_size_dialog, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
