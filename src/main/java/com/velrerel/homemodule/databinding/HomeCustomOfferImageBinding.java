/*
 * Gives typed access to nine frame views, six image views and a badge image, and creates bindings
 * for that layout through DataBindingUtil. The two inflate methods build a fresh view tree from
 * the layout resource, while bind wraps a view that was already inflated. In each case
 * DataBindingUtil picks the concrete subclass, which locates the views and hands them to the
 * protected constructor. The frames are typed only as View, so calls beyond plain View need a
 * cast.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binding for home_custom_offer_image.xml: the views that its users read. */
public abstract class HomeCustomOfferImageBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View offerFrameOne;

    @NonNull
    public final android.view.View offerFrameThree;

    @NonNull
    public final android.view.View offerFrameFive;

    @NonNull
    public final android.view.View offerFrameSix;

    @NonNull
    public final android.view.View offerFrameEight;

    @NonNull
    public final android.view.View offerFrameNine;

    @NonNull
    public final android.view.View offerFrameFour;

    @NonNull
    public final android.view.View offerFrameTwo;

    @NonNull
    public final android.view.View offerFrameSeven;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView offerImageOne;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView offerImageTwo;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView offerImageThree;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView offerImageFour;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView offerImageFive;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView offerImageSix;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView offerBadge;

    /**
     * Parameter order is not numeric: frames come One, Three, Five, Six, Eight, Nine, Four, Two,
     * Seven. A subclass must follow this declared order, and because all nine share the type View,
     * a misordering compiles and silently swaps frames.
     */
    protected HomeCustomOfferImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View offerFrameOne,
            android.view.View offerFrameThree,
            android.view.View offerFrameFive,
            android.view.View offerFrameSix,
            android.view.View offerFrameEight,
            android.view.View offerFrameNine,
            android.view.View offerFrameFour,
            android.view.View offerFrameTwo,
            android.view.View offerFrameSeven,
            androidx.appcompat.widget.AppCompatImageView offerImageOne,
            androidx.appcompat.widget.AppCompatImageView offerImageTwo,
            androidx.appcompat.widget.AppCompatImageView offerImageThree,
            androidx.appcompat.widget.AppCompatImageView offerImageFour,
            androidx.appcompat.widget.AppCompatImageView offerImageFive,
            androidx.appcompat.widget.AppCompatImageView offerImageSix,
            androidx.appcompat.widget.AppCompatImageView offerBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.offerFrameOne = offerFrameOne;
        this.offerFrameThree = offerFrameThree;
        this.offerFrameFive = offerFrameFive;
        this.offerFrameSix = offerFrameSix;
        this.offerFrameEight = offerFrameEight;
        this.offerFrameNine = offerFrameNine;
        this.offerFrameFour = offerFrameFour;
        this.offerFrameTwo = offerFrameTwo;
        this.offerFrameSeven = offerFrameSeven;
        this.offerImageOne = offerImageOne;
        this.offerImageTwo = offerImageTwo;
        this.offerImageThree = offerImageThree;
        this.offerImageFour = offerImageFour;
        this.offerImageFive = offerImageFive;
        this.offerImageSix = offerImageSix;
        this.offerBadge = offerBadge;
    }

    /**
     * Inflates a new tree. With root null, the new root's layout params from the layout file are
     * not resolved against any parent, and attachToRoot true also adds the tree to root.
     */
    @NonNull
    public static HomeCustomOfferImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.home_custom_offer_image, root, attachToRoot);
    }

    /**
     * Same as the three-argument form with no parent and false, so the result is detached.
     */
    @NonNull
    public static HomeCustomOfferImageBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.home_custom_offer_image, null, false);
    }

    /**
     * Wraps a view already inflated from a layout, returning the binding already stored on that
     * view if there is one. The result is cast to this type, and that cast fails if the view
     * belongs to another layout.
     */
    @NonNull
    public static HomeCustomOfferImageBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
