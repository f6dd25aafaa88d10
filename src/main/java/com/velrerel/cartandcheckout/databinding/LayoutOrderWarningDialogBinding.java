/*
 * Abstract binding for the order warning sheet that finds its title text, close image,
 * add-more-products button and request-order button by id on the root it receives.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_order_warning_dialog: the order warning: its title, close, add-more-products and request-order actions (found by id).
 */
public abstract class LayoutOrderWarningDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView warningTitleText;

    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final android.widget.Button addMoreProductsButton;

    @NonNull
    public final android.widget.Button requestOrderButton;

    /**
     * All four fields are resolved here after super from the given root, so subclasses pass no
     * views; findViewById returns null for an id the layout lacks.
     */
    protected LayoutOrderWarningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.warningTitleText = _root.findViewById(com.velrerel.cartandcheckout.R.id.warningTitleText);
        this.closeButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.closeButton);
        this.addMoreProductsButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.addMoreProductsButton);
        this.requestOrderButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.requestOrderButton);
    }
}
