/*
 * Gives callers the edit-seller-order layout's ComposeView, its RecyclerView list and the binding
 * of the included confirm bar. All three are set once in the constructor.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_seller_order: the seller header, the order's products and the confirm bar.
 */
public abstract class FragmentEditSellerOrderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsList;

    /**
     * The binding of an included layout, not a view; the confirm bar's own views are reached
     * through its fields, and the subclass forwards rebinds and lifecycle to it.
     */
    @NonNull
    public final LayoutConfirmCartOrderBinding confirmCartOrderBinding;

    protected FragmentEditSellerOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView, androidx.recyclerview.widget.RecyclerView itemsList, LayoutConfirmCartOrderBinding confirmCartOrderBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.itemsList = itemsList;
        this.confirmCartOrderBinding = confirmCartOrderBinding;
    }
}
