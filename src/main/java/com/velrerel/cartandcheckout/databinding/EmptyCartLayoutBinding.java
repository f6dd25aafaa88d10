/*
 * Base binding for the empty cart layout: it keeps the actions row, the call-to-action button and
 * the description text that the subclass maps from the view tree. FragmentCartBinding holds it as
 * an included child binding.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of empty_cart_layout: the empty-cart message, its call to action and the seller info row.
 */
public abstract class EmptyCartLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout actionsLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton emptyCartCta;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emptyCartDescTv;

    /**
     * Fields are assigned in parameter order, so a subclass must pass the views in this order.
     */
    protected EmptyCartLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout actionsLayout, androidx.appcompat.widget.AppCompatButton emptyCartCta, androidx.appcompat.widget.AppCompatTextView emptyCartDescTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsLayout = actionsLayout;
        this.emptyCartCta = emptyCartCta;
        this.emptyCartDescTv = emptyCartDescTv;
    }
}
