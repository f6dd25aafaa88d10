/*
 * Holds a text view and a button from the offer redeemed sheet layout and creates the binding by
 * inflating that layout. Both inflate overloads reach inflateInternal. A subclass hands the
 * looked-up views to the protected constructor, which keeps each one in a final field.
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

/** Views of layout_emoney_offer_redeemed_bottom_sheet (the offer redeemed sheet), in LayoutEmoneyOfferRedeemedBottomSheetBindingImpl's order. */
public abstract class LayoutEmoneyOfferRedeemedBottomSheetBinding extends ViewDataBinding {

    @NonNull public final TextView e;
    @NonNull public final Button b;

    /**
     * The text view argument goes into e and the button into b, so a caller must pass them in that
     * order.
     */
    protected LayoutEmoneyOfferRedeemedBottomSheetBinding(Object bindingComponent, View root, int localFieldCount,
            TextView e,
            Button b) {
        super(bindingComponent, root, localFieldCount);
        this.e = e;
        this.b = b;
    }

    /**
     * The cast relies on this layout id's binding extending this type. attachToRoot true with a
     * null root makes LayoutInflater throw.
     */
    @NonNull
    public static LayoutEmoneyOfferRedeemedBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutEmoneyOfferRedeemedBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_emoney_offer_redeemed_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEmoneyOfferRedeemedBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
