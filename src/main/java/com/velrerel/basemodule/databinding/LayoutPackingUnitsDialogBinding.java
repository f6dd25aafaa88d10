/*
 * Exposes the packing units sheet: product header views, the unit list, the cart offer progress
 * area with its nested bindings, and an overlay with a Lottie animation. All fields are final and
 * set once by the constructor from views and bindings a subclass passes in.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_packing_units_dialog: the packing units sheet.
 */
public abstract class LayoutPackingUnitsDialogBinding extends ViewDataBinding {
    public final android.widget.ImageView closeBtn;

    public final android.widget.ImageView imageImv;

    public final android.widget.TextView productNameTxv;

    public final android.widget.TextView upcomingPriceTagTv;

    public final android.widget.TextView choosePackingUnitsTxv;

    public final android.view.View divider;

    public final androidx.recyclerview.widget.RecyclerView packingUnitsRv;

    public final android.view.View cartOfferProgressLayout;

    /**
     * Nested offer progress binding; its own showCartLayout field is a separate reference from
     * this class's showCartLayout field.
     */
    public final LayoutOfferProgressBinding cartProgress;

    public final LayoutShowCartBinding showCartLayout;

    public final android.view.View animationLayer;

    /**
     * Lottie view; playing, looping and hiding it are left to callers, as this class only holds
     * the reference.
     */
    public final com.airbnb.lottie.LottieAnimationView animationOfferAchieved;

    /**
     * The twelve arguments repeat types, namely three plain Views, two ImageViews and three
     * TextViews, so swapped arguments of one type compile but mix up the fields.
     */
    protected LayoutPackingUnitsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView closeBtn,
            android.widget.ImageView imageImv,
            android.widget.TextView productNameTxv,
            android.widget.TextView upcomingPriceTagTv,
            android.widget.TextView choosePackingUnitsTxv,
            android.view.View divider,
            androidx.recyclerview.widget.RecyclerView packingUnitsRv,
            android.view.View cartOfferProgressLayout,
            LayoutOfferProgressBinding cartProgress,
            LayoutShowCartBinding showCartLayout,
            android.view.View animationLayer,
            com.airbnb.lottie.LottieAnimationView animationOfferAchieved) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.imageImv = imageImv;
        this.productNameTxv = productNameTxv;
        this.upcomingPriceTagTv = upcomingPriceTagTv;
        this.choosePackingUnitsTxv = choosePackingUnitsTxv;
        this.divider = divider;
        this.packingUnitsRv = packingUnitsRv;
        this.cartOfferProgressLayout = cartOfferProgressLayout;
        this.cartProgress = cartProgress;
        this.showCartLayout = showCartLayout;
        this.animationLayer = animationLayer;
        this.animationOfferAchieved = animationOfferAchieved;
    }
}
