/*
 * Holds direct references to three views of the past-orders screen, found once by id under the
 * root when the binding is built, plus a slot for the screen's view model that callers set and
 * read back.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_past_orders.
 */
public abstract class FragmentPastOrdersBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView pastOrderList;
    @NonNull
    public final android.view.View emptyOrders;
    @NonNull
    public final android.view.View pastOrderButton;
    /**
     * Written only by setViewModel and read only by getViewModel; storing a new value starts no
     * binding pass.
     */
    protected com.velrerel.orderhistory.platform.view.orderhistory.pastorder.PastOrderViewModel mViewModel;

    public com.velrerel.orderhistory.platform.view.orderhistory.pastorder.PastOrderViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(com.velrerel.orderhistory.platform.view.orderhistory.pastorder.PastOrderViewModel viewModel) {
        mViewModel = viewModel;
    }

    protected FragmentPastOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // The super call has to come first; each lookup then searches the tree under the root
        // once, so reading a field later costs nothing.
        this.pastOrderList = _root.findViewById(com.velrerel.orderhistory.R.id.pastOrderList);
        this.emptyOrders = _root.findViewById(com.velrerel.orderhistory.R.id.emptyOrders);
        this.pastOrderButton = _root.findViewById(com.velrerel.orderhistory.R.id.pastOrderButton);
    }
}
