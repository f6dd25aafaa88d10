/*
 * Declares the two view handles of item_redeemed_emoney_offer and two static inflate entry points.
 * Inflation goes through ViewDataBinding.inflateInternal, which builds
 * ItemRedeemedEmoneyOfferBindingImpl; its constructor supplies both views in slot order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_redeemed_emoney_offer (a redeemed offer), in ItemRedeemedEmoneyOfferBindingImpl's order. */
public abstract class ItemRedeemedEmoneyOfferBinding extends ViewDataBinding {

    /**
     * A TextView despite its name, so it is set through TextView methods.
     */
    @NonNull public final TextView icon;
    @NonNull public final TextView subtitle;

    /**
     * icon and subtitle are both TextViews, so swapping these arguments compiles but binds each
     * field to the other view.
     */
    protected ItemRedeemedEmoneyOfferBinding(Object bindingComponent, View root, int localFieldCount,
            TextView icon,
            TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ItemRedeemedEmoneyOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemRedeemedEmoneyOfferBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_redeemed_emoney_offer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as a null parent with attachToRoot false.
     */
    @NonNull
    public static ItemRedeemedEmoneyOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
