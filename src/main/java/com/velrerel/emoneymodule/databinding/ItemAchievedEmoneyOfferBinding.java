/*
 * Holds typed references to the achieved-offer row's title, subtitle and redeem button, and
 * inflates that row's layout. A subclass finds the views and passes them to the constructor, which
 * stores them in final fields. The static inflate methods return the binding that the data binding
 * runtime builds for item_achieved_emoney_offer, cast to this type.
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

/** Views of item_achieved_emoney_offer (an achieved offer that can be redeemed), in ItemAchievedEmoneyOfferBindingImpl's order. */
public abstract class ItemAchievedEmoneyOfferBinding extends ViewDataBinding {

    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final Button actionButton;

    /**
     * The subclass passes zero for localFieldCount. The views arrive by position, so their order
     * must match the slots the subclass reads.
     */
    protected ItemAchievedEmoneyOfferBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title,
            TextView subtitle,
            Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ItemAchievedEmoneyOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemAchievedEmoneyOfferBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_achieved_emoney_offer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root's layout_ attributes are dropped and the view is not attached.
     * The caller must add the view and give it layout parameters.
     */
    @NonNull
    public static ItemAchievedEmoneyOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
