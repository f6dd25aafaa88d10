/*
 * Abstract binding that keeps a single non-null ComposeView reference, stored once after
 * ViewDataBinding has been initialised with the subclass's component, root view and local field
 * count.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMarketPlaceOrderSuccessBinding extends ViewDataBinding {

    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentMarketPlaceOrderSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.compose.ui.platform.ComposeView composeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

}
