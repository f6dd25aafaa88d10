/*
 * Builds an ItemSellerPastShipmentBinding from an inflated view. mapBindings collects eleven
 * identified views plus the root into a 12-slot array, and typed casts of those slots go to the
 * parent. The layout has no variables, so the rebind cycle is a single dirty bit: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;

public class ItemSellerPastShipmentBindingImpl extends ItemSellerPastShipmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 11; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.seller_image, 1);
        sViewsWithIds.put(ViewIds.title_text, 2);
        sViewsWithIds.put(ViewIds.icon_image, 3);
        sViewsWithIds.put(ViewIds.shipment_list, 4);
        sViewsWithIds.put(ViewIds.seller_price_text, 5);
        sViewsWithIds.put(ViewIds.seller_rating, 6);
        sViewsWithIds.put(ViewIds.content_layout, 7);
        sViewsWithIds.put(ViewIds.divider_bottom, 8);
        sViewsWithIds.put(ViewIds.rating_text, 9);
        sViewsWithIds.put(ViewIds.secondary_rating, 10);
        sViewsWithIds.put(ViewIds.divider_top, 11);
    }

    public ItemSellerPastShipmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover the root plus eleven ids. divider_top, at slot 11, is the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemSellerPastShipmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as the parent's rootLayout. That parent field is the one
        // whose tag is cleared below, since this class keeps no root field of its own.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (AppCompatRatingBar) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (AppCompatRatingBar) bindings[10]
                , (View) bindings[11]
                , (View) bindings[8]
                , (TextView) bindings[5]
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a pending pass, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is stored, and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; no view is written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
