/*
 * Declares the four views of the new offers layout, two TextViews and two Buttons, as public final
 * fields assigned once in the constructor, and provides two static inflate methods. Both reach
 * ViewDataBinding.inflateInternal with this layout's id and the default component. The
 * one-argument form delegates with no parent and attachToRoot false, so its view tree starts
 * detached.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_emoney_new_offers (the new offers popup), in FragmentEmoneyNewOffersBindingImpl's order. */
public abstract class FragmentEmoneyNewOffersBinding extends ViewDataBinding {

    @NonNull public final TextView titleTextView;
    @NonNull public final TextView rewardTextView;
    @NonNull public final Button checkOffersButton;
    @NonNull public final Button skipButton;

    /**
     * Parameter order matches the subclass's slots 1 to 4.
     */
    protected FragmentEmoneyNewOffersBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleTextView,
            TextView rewardTextView,
            Button checkOffersButton,
            Button skipButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleTextView = titleTextView;
        this.rewardTextView = rewardTextView;
        this.checkOffersButton = checkOffersButton;
        this.skipButton = skipButton;
    }

    @NonNull
    public static FragmentEmoneyNewOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The downcast throws ClassCastException if the layout yields a binding of another type.
        return (FragmentEmoneyNewOffersBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_emoney_new_offers, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmoneyNewOffersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
