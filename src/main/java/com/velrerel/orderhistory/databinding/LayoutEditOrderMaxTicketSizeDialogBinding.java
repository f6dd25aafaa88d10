package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_max_ticket_size_dialog.
 */
public abstract class LayoutEditOrderMaxTicketSizeDialogBinding extends ViewDataBinding {
    protected LayoutEditOrderMaxTicketSizeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
