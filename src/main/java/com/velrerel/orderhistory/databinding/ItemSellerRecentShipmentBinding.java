/*
 * Declares the six typed view fields of the item_seller_recent_shipment layout, all set from
 * constructor arguments. The static inflate calls create a concrete binding for the layout through
 * ViewDataBinding.inflateInternal.
 */
package com.velrerel.orderhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutRes;

/**
 * Binding for the item_seller_recent_shipment layout
 */
public abstract class ItemSellerRecentShipmentBinding extends ViewDataBinding {
    public final ImageView iconImage;

    public final ConstraintLayout rootLayout;

    public final RecyclerView shipmentList;

    public final TextView titleText;

    public final ImageView thumbnailImage;

    public final AppCompatTextView countText;

    protected ItemSellerRecentShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              ImageView iconImage, ConstraintLayout rootLayout,
                                              RecyclerView shipmentList, TextView titleText,
                                              ImageView thumbnailImage, AppCompatTextView countText) {
        // _localFieldCount goes to the parent, which sizes its table of observed local fields from
        // it. The assignments after it only store the views handed in.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.shipmentList = shipmentList;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.countText = countText;
    }

    public static ItemSellerRecentShipmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        // Delegates with DataBindingUtil's default component, so both overloads give the same
        // binding when no component is supplied.
        return inflate(_inflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSellerRecentShipmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot,
                                                          @Nullable Object component) {
        // When _attachToRoot is false, _root only supplies layout parameters, and the caller must
        // add the returned root view itself.
        return (ItemSellerRecentShipmentBinding) ViewDataBinding.inflateInternal(_inflater, LayoutRes.item_seller_recent_shipment, _root, _attachToRoot, component);
    }
}
