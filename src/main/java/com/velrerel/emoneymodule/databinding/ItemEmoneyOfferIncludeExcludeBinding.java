/*
 * Declares the item_emoney_offer_include_exclude binding's three view handles and two static
 * inflate entry points. Inflation goes through ViewDataBinding.inflateInternal with this layout's
 * id, the library builds ItemEmoneyOfferIncludeExcludeBindingImpl, and that subclass's constructor
 * fills the final fields once.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_emoney_offer_include_exclude (an item an offer includes or excludes), in ItemEmoneyOfferIncludeExcludeBindingImpl's order. */
public abstract class ItemEmoneyOfferIncludeExcludeBinding extends ViewDataBinding {

    @NonNull public final LinearLayout layout;
    @NonNull public final ImageView ivItemImage;
    @NonNull public final TextView text;

    /**
     * localFieldCount is handed straight to ViewDataBinding, and the subclass passes 0 because it
     * observes nothing.
     */
    protected ItemEmoneyOfferIncludeExcludeBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout layout,
            ImageView ivItemImage,
            TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.ivItemImage = ivItemImage;
        this.text = text;
    }

    /**
     * The cast succeeds only while this layout id maps to this class; with a null root,
     * attachToRoot has no effect and the root view gets no parent layout params.
     */
    @NonNull
    public static ItemEmoneyOfferIncludeExcludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemEmoneyOfferIncludeExcludeBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_emoney_offer_include_exclude, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEmoneyOfferIncludeExcludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
