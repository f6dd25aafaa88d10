/*
 * Finds the order list, the start shopping button and the empty orders layout by id on the root,
 * and holds a view model that callers set and read. Nothing here pushes the view model into the
 * views; it is only stored.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_current_order.
 */
public abstract class FragmentCurrentOrderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView ordersRecycler;
    @NonNull
    public final android.widget.Button startShoppingButton;
    @NonNull
    public final android.widget.LinearLayout emptyOrders;
    /**
     * Null until something stores a view model, as setVm does; protected so subclasses can reach
     * it.
     */
    protected com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModel mVm;

    public com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModel getVm() {
        return mVm;
    }

    public void setVm(com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderViewModel vm) {
        // Stores the reference only, with no notifyPropertyChanged or rebind, so the views do not
        // react.
        mVm = vm;
    }

    protected FragmentCurrentOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ordersRecycler = _root.findViewById(com.velrerel.orderhistory.R.id.ordersRecycler);
        this.startShoppingButton = _root.findViewById(com.velrerel.orderhistory.R.id.startShoppingButton);
        this.emptyOrders = _root.findViewById(com.velrerel.orderhistory.R.id.emptyOrders);
    }
}
