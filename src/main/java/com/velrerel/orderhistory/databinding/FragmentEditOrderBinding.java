/*
 * Finds the edit order screen's toolbar, product count text, product list, total price text, edit
 * layout and add products button by id on the root, and keeps an edit order view model. The view
 * model has a setter but no getter here, and setting it only stores the reference.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_order.
 */
public abstract class FragmentEditOrderBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so toolbar-specific calls need a cast by the caller.
     */
    @NonNull
    public final android.view.View toolbar;
    @NonNull
    public final android.widget.TextView productsCountTv;
    /**
     * The RecyclerView shows nothing until the caller gives it an adapter and a layout manager;
     * this binding sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productsRv;
    @NonNull
    public final android.widget.TextView totalPriceTv;
    @NonNull
    public final android.view.View editOrderLayout;
    @NonNull
    public final android.widget.Button addProductsBtn;
    protected com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel mViewModel;

    public void setViewModel(com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel viewModel) {
        mViewModel = viewModel;
    }

    protected FragmentEditOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = _root.findViewById(com.velrerel.orderhistory.R.id.toolbar);
        this.productsCountTv = _root.findViewById(com.velrerel.orderhistory.R.id.productsCountTv);
        this.productsRv = _root.findViewById(com.velrerel.orderhistory.R.id.productsRv);
        this.totalPriceTv = _root.findViewById(com.velrerel.orderhistory.R.id.totalPriceTv);
        this.editOrderLayout = _root.findViewById(com.velrerel.orderhistory.R.id.editOrderLayout);
        this.addProductsBtn = _root.findViewById(com.velrerel.orderhistory.R.id.addProductsBtn);
    }
}
