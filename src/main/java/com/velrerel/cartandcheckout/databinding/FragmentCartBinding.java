/*
 * Base binding for the cart fragment: it keeps two Compose hosts, the view pager and the
 * empty-cart child binding, all passed in by the subclass. The empty cart is held as a binding,
 * not a view, so callers reach its button and text through emptyCartLayout.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_cart: the sellers header, one cart page per seller, the empty cart and the network error.
 */
public abstract class FragmentCartBinding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeCartSummary;

    @NonNull
    public final androidx.compose.ui.platform.ComposeView networkErrorComposeView;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Its views live inside this layout's tree; the subclass forwards invalidation and execution
     * to it.
     */
    @NonNull
    public final com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding emptyCartLayout;

    protected FragmentCartBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeCartSummary, androidx.compose.ui.platform.ComposeView networkErrorComposeView, androidx.viewpager2.widget.ViewPager2 viewPager, com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding emptyCartLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeCartSummary = composeCartSummary;
        this.networkErrorComposeView = networkErrorComposeView;
        this.viewPager = viewPager;
        this.emptyCartLayout = emptyCartLayout;
    }
}
