/*
 * Abstract binding for the delete-from-cart sheet that finds its product image, its message and
 * detail texts, and its confirm and cancel buttons by id on the root it receives.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_delete_from_cart_dialog: the delete-from-cart sheet: the product, its unit and the confirm and cancel actions (found by id).
 */
public abstract class LayoutDeleteFromCartDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageImv;

    @NonNull
    public final android.widget.TextView messageText;

    @NonNull
    public final android.widget.TextView detailText;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.Button cancelButton;

    /**
     * The constructor takes no view arguments: each field is resolved here after super from the
     * same root, so an id must exist in the inflated layout for its field to be non-null.
     */
    protected LayoutDeleteFromCartDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageImv = _root.findViewById(com.velrerel.cartandcheckout.R.id.imageImv);
        this.messageText = _root.findViewById(com.velrerel.cartandcheckout.R.id.messageText);
        this.detailText = _root.findViewById(com.velrerel.cartandcheckout.R.id.detailText);
        this.confirmButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.confirmButton);
        this.cancelButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.cancelButton);
    }
}
