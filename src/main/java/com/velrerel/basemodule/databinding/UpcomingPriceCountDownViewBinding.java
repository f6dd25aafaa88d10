/*
 * Base binding for the upcoming price count-down: it holds the outer layout, the price text, the
 * time container and the count-down text, all found by a subclass. It also offers an inflate
 * helper that takes the parent and attach choice from the caller.
 */
package com.velrerel.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of upcoming_price_count_down_view: the upcoming price count-down: price, and the time box with its count-down.
 */
public abstract class UpcomingPriceCountDownViewBinding extends ViewDataBinding {
    public final android.widget.LinearLayout flexLayout;

    public final android.widget.TextView priceText;

    public final android.widget.LinearLayout timeLl;

    public final android.widget.TextView countDownText;

    /**
     * Fields are assigned in parameter order, so a subclass must pass the views in exactly this
     * order.
     */
    protected UpcomingPriceCountDownViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout flexLayout,
            android.widget.TextView priceText,
            android.widget.LinearLayout timeLl,
            android.widget.TextView countDownText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexLayout = flexLayout;
        this.priceText = priceText;
        this.timeLl = timeLl;
        this.countDownText = countDownText;
    }

    /**
     * Passes parent and attachToParent straight to DataBindingUtil.inflate. With attachToParent
     * false the parent only supplies layout params; with true the inflated view is also added to
     * it.
     */
    public static UpcomingPriceCountDownViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.upcoming_price_count_down_view, parent, attachToParent);
    }
}
