/*
 * Abstract holder for the single ComposeView of the v2 edit-invoice layout. Its implementation
 * locates the view and passes it to this constructor, which stores it once the base class is set
 * up.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEditOrderInvoiceV2Binding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentEditOrderInvoiceV2Binding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , @NonNull androidx.compose.ui.platform.ComposeView composeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
