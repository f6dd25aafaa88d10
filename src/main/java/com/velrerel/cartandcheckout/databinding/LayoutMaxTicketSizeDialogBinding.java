/*
 * Abstract binding for layout_max_ticket_size_dialog that holds its ComposeView and offers a
 * static inflate that builds the binding without a parent.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_max_ticket_size_dialog: its compose content.
 */
public abstract class LayoutMaxTicketSizeDialogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected LayoutMaxTicketSizeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    /**
     * Inflates with a null parent and attachToParent set to false, using the default binding
     * component, and casts the ViewDataBinding result to this type.
     */
    public static LayoutMaxTicketSizeDialogBinding inflate(@NonNull android.view.LayoutInflater _inflater) {
        return (LayoutMaxTicketSizeDialogBinding) ViewDataBinding.inflateInternal(_inflater, com.velrerel.cartandcheckout.R.layout.layout_max_ticket_size_dialog, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
