/*
 * Keeps the order status section's views: header texts, a status list, the last-status row with
 * icon, name and description, and the seller's name and image views. All eleven are found once by
 * id under the root during construction. The five getters only return existing fields under second
 * names, so both names reach the same view.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_order_status.
 */
public abstract class LayoutOrderStatusBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView shipmentTitle;
    @NonNull
    public final android.widget.TextView orderNumberText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView statusRecycler;
    @NonNull
    public final android.widget.LinearLayout lastStatusLayout;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final android.widget.TextView statusName;
    @NonNull
    public final android.widget.TextView statusDescription;
    /** A seller's shipment shows its seller: name and logo. */
    public final android.widget.TextView tvSellerName;
    /**
     * Typed as plain View, so only View methods apply without a cast.
     */
    public final android.view.View layoutSellerImg;
    /**
     * Seller image as an ImageView, found separately from layoutSellerImg above.
     */
    public final android.widget.ImageView orderStoreImage;

    /** The names a seller's shipment screen reads the number, date and last status by. */
    public android.widget.TextView getOrderId() {
        return orderNumberText;
    }

    public android.widget.TextView getDeliveryDataTextView() {
        return dateText;
    }

    /**
     * Returns statusName; with getOrderStatusDetailTv these two reach the last status's name and
     * description views.
     */
    public android.widget.TextView getOrderStatusTv() {
        return statusName;
    }

    public android.widget.TextView getOrderStatusDetailTv() {
        return statusDescription;
    }

    /**
     * The only getter returning an ImageView, statusIcon.
     */
    public android.widget.ImageView getLastStatusImg() {
        return statusIcon;
    }

    protected LayoutOrderStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shipmentTitle = _root.findViewById(com.velrerel.orderhistory.R.id.shipmentTitle);
        this.orderNumberText = _root.findViewById(com.velrerel.orderhistory.R.id.orderNumberText);
        this.dateText = _root.findViewById(com.velrerel.orderhistory.R.id.dateText);
        this.statusRecycler = _root.findViewById(com.velrerel.orderhistory.R.id.statusRecycler);
        this.lastStatusLayout = _root.findViewById(com.velrerel.orderhistory.R.id.lastStatusLayout);
        this.statusIcon = _root.findViewById(com.velrerel.orderhistory.R.id.statusIcon);
        this.statusName = _root.findViewById(com.velrerel.orderhistory.R.id.statusName);
        this.statusDescription = _root.findViewById(com.velrerel.orderhistory.R.id.statusDescription);
        this.tvSellerName = _root.findViewById(com.velrerel.orderhistory.R.id.tvSellerName);
        this.layoutSellerImg = _root.findViewById(com.velrerel.orderhistory.R.id.layoutSellerImg);
        this.orderStoreImage = _root.findViewById(com.velrerel.orderhistory.R.id.orderStoreImage);
    }
}
