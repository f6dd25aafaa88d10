/*
 * Holds the cart summary layout's one view, a ComposeView that callers set Compose content on. The
 * concrete binding finds the view and passes it to the constructor.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_cart_summary: the Compose view the carts summary draws in.
 */
public abstract class FragmentCartSummaryBinding extends ViewDataBinding {
    public final ComposeView summaryView;

    protected FragmentCartSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView summaryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryView = summaryView;
    }
}
