package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_max_ticket_size_dialog.
 */
public abstract class LayoutMaxTicketSizeDialogBinding extends ViewDataBinding {
    protected LayoutMaxTicketSizeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
