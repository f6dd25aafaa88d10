/*
 * Holds typed references to a filter chip's image and label, plus its root, and inflates
 * item_chip_default_filter. The subclass passes the image and label by position. The constructor
 * takes the container straight from the root view, and the inflate methods cast the runtime's
 * binding for the layout to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_chip_default_filter (a service filter chip), in ItemChipDefaultFilterBindingImpl's order. */
public abstract class ItemChipDefaultFilterBinding extends ViewDataBinding {

    @NonNull public final ImageView filterImg;
    @NonNull public final TextView label;
    /** The chip's root, which the date filters lay out in flex lines. */
    @NonNull public final android.widget.LinearLayout container;

    /**
     * The image and label must come in the order of bindings[1] and bindings[2] in
     * ItemChipDefaultFilterBindingImpl.
     */
    protected ItemChipDefaultFilterBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView filterImg,
            TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.filterImg = filterImg;
        this.label = label;
        // Comes from the root argument rather than a mapped slot. The cast throws
        // ClassCastException if the chip's root is not a LinearLayout.
        this.container = (android.widget.LinearLayout) root;
    }

    @NonNull
    public static ItemChipDefaultFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemChipDefaultFilterBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_chip_default_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root's layout_ attributes are dropped until the caller attaches the
     * chip.
     */
    @NonNull
    public static ItemChipDefaultFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
