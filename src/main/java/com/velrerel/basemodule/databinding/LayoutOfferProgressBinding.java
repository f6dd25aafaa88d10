/*
 * Exposes the cart offer progress views and the nested show-cart binding as final fields filled
 * once by the constructor; this class sets no progress or text values itself.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_offer_progress: the cart offer progress: its bar, the texts for the rest, the discount and success, and the show-cart bar.
 */
public abstract class LayoutOfferProgressBinding extends ViewDataBinding {
    /**
     * The progress bar; its range and value are left to callers.
     */
    public final android.widget.ProgressBar cartProgressBar;

    public final android.widget.TextView restCartProgressTxv;

    public final android.widget.TextView discountCartProgressTxv;

    public final android.widget.TextView successCartProgressTxv;

    /**
     * A nested binding: reach the show-cart views through it, not through this class.
     */
    public final LayoutShowCartBinding showCartLayout;

    /**
     * Takes the views and the nested binding already resolved, leaving the lookup to the subclass.
     */
    protected LayoutOfferProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ProgressBar cartProgressBar,
            android.widget.TextView restCartProgressTxv,
            android.widget.TextView discountCartProgressTxv,
            android.widget.TextView successCartProgressTxv,
            LayoutShowCartBinding showCartLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartProgressBar = cartProgressBar;
        this.restCartProgressTxv = restCartProgressTxv;
        this.discountCartProgressTxv = discountCartProgressTxv;
        this.successCartProgressTxv = successCartProgressTxv;
        this.showCartLayout = showCartLayout;
    }
}
