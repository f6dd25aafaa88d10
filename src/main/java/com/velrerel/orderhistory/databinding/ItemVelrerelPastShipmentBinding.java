/*
 * Holds twelve views of one past shipment row, found by id under the root, covering price, date,
 * status, two rating bars and a nested item list. The static inflate creates the layout and its
 * binding in one call through ViewDataBinding, which picks the binding class registered for the
 * layout id.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_velrerel_past_shipment.
 */
public abstract class ItemVelrerelPastShipmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final android.widget.TextView totalPriceTv;
    @NonNull
    public final android.widget.TextView currencyTv;
    @NonNull
    public final android.widget.ImageView statusImg;
    @NonNull
    public final android.widget.TextView dateView;
    @NonNull
    public final android.view.View secondCard;
    @NonNull
    public final android.widget.TextView yourRatingTv;
    /**
     * ratedBar and secondRatingBar are two separate RatingBar views, each found by its own id.
     */
    @NonNull
    public final android.widget.RatingBar ratedBar;
    @NonNull
    public final android.view.View ratingContainer;
    @NonNull
    public final android.widget.RatingBar secondRatingBar;
    @NonNull
    public final android.view.View unratedClickableView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    protected ItemVelrerelPastShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceView = _root.findViewById(com.velrerel.orderhistory.R.id.priceView);
        this.totalPriceTv = _root.findViewById(com.velrerel.orderhistory.R.id.totalPriceTv);
        this.currencyTv = _root.findViewById(com.velrerel.orderhistory.R.id.currencyTv);
        this.statusImg = _root.findViewById(com.velrerel.orderhistory.R.id.statusImg);
        this.dateView = _root.findViewById(com.velrerel.orderhistory.R.id.dateView);
        this.secondCard = _root.findViewById(com.velrerel.orderhistory.R.id.secondCard);
        this.yourRatingTv = _root.findViewById(com.velrerel.orderhistory.R.id.yourRatingTv);
        this.ratedBar = _root.findViewById(com.velrerel.orderhistory.R.id.ratedBar);
        this.ratingContainer = _root.findViewById(com.velrerel.orderhistory.R.id.ratingContainer);
        this.secondRatingBar = _root.findViewById(com.velrerel.orderhistory.R.id.secondRatingBar);
        this.unratedClickableView = _root.findViewById(com.velrerel.orderhistory.R.id.unratedClickableView);
        this.itemList = _root.findViewById(com.velrerel.orderhistory.R.id.itemList);
    }

    /**
     * With attachToRoot true the inflated row is added to the given parent; with false the parent,
     * if not null, only supplies layout parameters, as LayoutInflater does.
     */
    public static ItemVelrerelPastShipmentBinding inflate(@NonNull android.view.LayoutInflater _inflater, @androidx.annotation.Nullable android.view.ViewGroup _root, boolean _attachToRoot) {
        // Uses the app-wide default binding component; the cast assumes the binding made for this
        // layout id extends this class.
        return (ItemVelrerelPastShipmentBinding) ViewDataBinding.inflateInternal(_inflater, resources.LayoutRes.item_velrerel_past_shipment, _root, _attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
