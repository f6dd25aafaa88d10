/*
 * Groups the delivered-today card's views behind final fields so callers read them without lookups
 * by id. A concrete binding resolves the views and passes them, in parameter order, to the
 * constructor. This class itself writes no values into any of the views.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_home_delivered_today: the card with its animation, texts, list and divider.
 */
public abstract class LayoutHomeDeliveredTodayBinding extends ViewDataBinding {
    /**
     * Typed as LottieAnimationView, so Lottie playback calls can be made on it without a cast.
     */
    public final com.airbnb.lottie.LottieAnimationView deliveredTodayIcon;
    public final androidx.appcompat.widget.AppCompatTextView deliveredTodayHelperInfoTv;
    public final androidx.cardview.widget.CardView deliveredTodayContainer;
    public final androidx.appcompat.widget.AppCompatTextView deliveredTodayTitle;
    public final androidx.appcompat.widget.AppCompatTextView deliveredTodayFooterTextView;
    public final androidx.recyclerview.widget.RecyclerView deliveredTodayRecyclerView;
    /**
     * Typed as plain View, so only base View methods are available on it without a cast.
     */
    public final View deliveredTodayDivider;
    public final androidx.appcompat.widget.AppCompatTextView deliveredTodayThanksTextView;

    protected LayoutHomeDeliveredTodayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.airbnb.lottie.LottieAnimationView deliveredTodayIcon,
            androidx.appcompat.widget.AppCompatTextView deliveredTodayHelperInfoTv,
            androidx.cardview.widget.CardView deliveredTodayContainer,
            androidx.appcompat.widget.AppCompatTextView deliveredTodayTitle,
            androidx.appcompat.widget.AppCompatTextView deliveredTodayFooterTextView,
            androidx.recyclerview.widget.RecyclerView deliveredTodayRecyclerView,
            View deliveredTodayDivider,
            androidx.appcompat.widget.AppCompatTextView deliveredTodayThanksTextView) {
        // Parameters are assigned in declaration order; four of them are AppCompatTextView, so a
        // subclass passing them in another order would put a text view into the wrong field
        // without any compile error.
        super(_bindingComponent, _root, _localFieldCount);
        this.deliveredTodayIcon = deliveredTodayIcon;
        this.deliveredTodayHelperInfoTv = deliveredTodayHelperInfoTv;
        this.deliveredTodayContainer = deliveredTodayContainer;
        this.deliveredTodayTitle = deliveredTodayTitle;
        this.deliveredTodayFooterTextView = deliveredTodayFooterTextView;
        this.deliveredTodayRecyclerView = deliveredTodayRecyclerView;
        this.deliveredTodayDivider = deliveredTodayDivider;
        this.deliveredTodayThanksTextView = deliveredTodayThanksTextView;
    }
}
