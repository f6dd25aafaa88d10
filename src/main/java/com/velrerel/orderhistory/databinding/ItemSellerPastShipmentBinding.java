/*
 * Declares the typed view fields for the item_seller_past_shipment layout and the static inflate
 * entry points that produce a concrete binding for it. Twelve fields arrive through the
 * constructor, taken from views that a subclass pulls out of its mapped array. Nine others are
 * looked up by resource id with findViewById on the root during construction. inflate hands the
 * layout resource to ViewDataBinding.inflateInternal, which inflates it and returns the binding
 * for the new views.
 */
package com.velrerel.orderhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutRes;

/**
 * Binding for the item_seller_past_shipment layout
 */
public abstract class ItemSellerPastShipmentBinding extends ViewDataBinding {
    /**
     * The nine fields from here through itemList are filled by findViewById on the root in the
     * constructor, not from the array that a subclass passes in.
     */
    @NonNull
    public final android.widget.TextView statusTextView;
    @NonNull
    public final android.widget.ImageView statusImg;
    @NonNull
    public final android.view.View card;
    @NonNull
    public final android.widget.TextView yourRatingTv;
    @NonNull
    public final android.widget.RatingBar ratedBar;
    @NonNull
    public final android.view.View ratingContainer;
    @NonNull
    public final android.widget.RatingBar ratingBar;
    @NonNull
    public final android.view.View unratedClickableView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    /**
     * The fields from here on are set from constructor arguments, in the same order as the
     * parameter list.
     */
    public final ImageView thumbnailImage;

    public final AppCompatRatingBar sellerRating;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final ConstraintLayout rootLayout;

    public final RecyclerView shipmentList;

    public final TextView subtitleText;

    public final ImageView iconImage;

    public final AppCompatRatingBar secondaryRating;

    public final View dividerTop;

    public final View dividerBottom;

    public final TextView dateText;

    protected ItemSellerPastShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageView thumbnailImage, AppCompatRatingBar sellerRating,
                                            ConstraintLayout contentLayout, TextView titleText,
                                            ConstraintLayout rootLayout, RecyclerView shipmentList,
                                            TextView subtitleText, ImageView iconImage,
                                            AppCompatRatingBar secondaryRating, View dividerTop,
                                            View dividerBottom, TextView dateText) {
        // _localFieldCount goes to the parent, which sizes its table of observed local fields from
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        // Each lookup searches the whole view tree under _root by the app's R id. It finds a
        // matching view anywhere in the item, not only among direct children.
        this.statusTextView = _root.findViewById(com.velrerel.orderhistory.R.id.statusTextView);
        this.statusImg = _root.findViewById(com.velrerel.orderhistory.R.id.statusImg);
        this.card = _root.findViewById(com.velrerel.orderhistory.R.id.card);
        this.yourRatingTv = _root.findViewById(com.velrerel.orderhistory.R.id.yourRatingTv);
        this.ratedBar = _root.findViewById(com.velrerel.orderhistory.R.id.ratedBar);
        this.ratingContainer = _root.findViewById(com.velrerel.orderhistory.R.id.ratingContainer);
        this.ratingBar = _root.findViewById(com.velrerel.orderhistory.R.id.ratingBar);
        this.unratedClickableView = _root.findViewById(com.velrerel.orderhistory.R.id.unratedClickableView);
        this.itemList = _root.findViewById(com.velrerel.orderhistory.R.id.itemList);
        this.thumbnailImage = thumbnailImage;
        this.sellerRating = sellerRating;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.shipmentList = shipmentList;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.secondaryRating = secondaryRating;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.dateText = dateText;
    }

    public static ItemSellerPastShipmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        // Uses the default binding component set on DataBindingUtil, so callers without a custom
        // component can use this three-argument form.
        return inflate(_inflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSellerPastShipmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot,
                                                        @Nullable Object component) {
        // _attachToRoot follows the usual LayoutInflater rule: when true, the inflated view is
        // added to _root; when false, _root only supplies layout parameters.
        return (ItemSellerPastShipmentBinding) ViewDataBinding.inflateInternal(_inflater, LayoutRes.item_seller_past_shipment, _root, _attachToRoot, component);
    }
}
