/*
 * Exposes the offer countdown's six text views, a value and a label for each of days, hours and
 * minutes. The binding writes no text itself, so callers fill in the values. The static factories
 * inflate or bind through DataBindingUtil and return the concrete subclass, which passes the views
 * to the constructor once in a fixed order.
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

/** Binding for offer_count_down_view.xml: the views that its users read. */
public abstract class OfferCountDownViewBinding extends ViewDataBinding {
    /**
     * Fields run hours, minutes, days for the values but days, hours, minutes for the labels, and
     * the constructor follows the same order.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hoursValue;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView minutesValue;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView daysValue;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView daysLabel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hoursLabel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView minutesLabel;

    /**
     * All six parameters share one type, so a swapped argument would compile and wire the wrong
     * view into a field.
     */
    protected OfferCountDownViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView hoursValue,
            androidx.appcompat.widget.AppCompatTextView minutesValue,
            androidx.appcompat.widget.AppCompatTextView daysValue,
            androidx.appcompat.widget.AppCompatTextView daysLabel,
            androidx.appcompat.widget.AppCompatTextView hoursLabel,
            androidx.appcompat.widget.AppCompatTextView minutesLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hoursValue = hoursValue;
        this.minutesValue = minutesValue;
        this.daysValue = daysValue;
        this.daysLabel = daysLabel;
        this.hoursLabel = hoursLabel;
        this.minutesLabel = minutesLabel;
    }

    @NonNull
    public static OfferCountDownViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.offer_count_down_view, root, attachToRoot);
    }

    @NonNull
    public static OfferCountDownViewBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.offer_count_down_view, null, false);
    }

    @NonNull
    public static OfferCountDownViewBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
