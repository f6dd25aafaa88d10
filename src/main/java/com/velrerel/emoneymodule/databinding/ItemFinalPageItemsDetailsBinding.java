/*
 * Holds the five view handles of item_final_page_items_details, assigned once by the constructor
 * that ItemFinalPageItemsDetailsBindingImpl calls with its mapped views. It declares no static
 * inflate methods, so an instance has to come from the data binding library or from the subclass
 * itself.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of item_final_page_items_details (one row of the final page's details: icon, title, value, arrow), in ItemFinalPageItemsDetailsBindingImpl's order. */
public abstract class ItemFinalPageItemsDetailsBinding extends ViewDataBinding {

    @NonNull public final LinearLayout layoutItem;
    @NonNull public final ImageView imgIcon;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvValue;
    @NonNull public final ImageView ivArrow;

    /**
     * tvTitle and tvValue share a type, as do imgIcon and ivArrow, so swapping either pair still
     * compiles but binds the wrong view.
     */
    protected ItemFinalPageItemsDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout layoutItem,
            ImageView imgIcon,
            TextView tvTitle,
            TextView tvValue,
            ImageView ivArrow) {
        super(bindingComponent, root, localFieldCount);
        this.layoutItem = layoutItem;
        this.imgIcon = imgIcon;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.ivArrow = ivArrow;
    }
}
