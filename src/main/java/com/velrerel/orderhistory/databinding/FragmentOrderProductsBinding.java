/*
 * Abstract holder for the order-products screen. The implementation casts the included toolbar
 * binding, the title and the product list out of its bindings array and passes them to this
 * constructor, which stores them in public final fields after base setup. The view model lives in
 * a protected field that the subclass's setViewModel fills and getViewModel returns, possibly
 * null.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrderProductsBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarInnersBinding toolbarInners;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productsList;
    // Variables
    protected com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel mViewModel;

    protected FragmentOrderProductsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , @NonNull ToolbarInnersBinding toolbarInners
        , @NonNull androidx.appcompat.widget.AppCompatTextView title
        , @NonNull androidx.recyclerview.widget.RecyclerView productsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarInners = toolbarInners;
        this.title = title;
        this.productsList = productsList;
    }

    /**
     * Returns whatever setViewModel last stored, or null if it was never called.
     */
    @Nullable
    public com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel viewModel);
}
