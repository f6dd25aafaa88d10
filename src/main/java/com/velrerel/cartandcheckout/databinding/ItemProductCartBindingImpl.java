/*
 * Builds the cart-row binding by resolving fourteen view ids into an array and casting each entry
 * into the parent's fields. The constructor then attaches the binding to the root view and calls
 * invalidateAll, which raises the dirty flag and requests a rebind. When that rebind runs
 * executeBindings, the flag is cleared. No views are written, because the layout declares no
 * variables or expressions. For the same reason setVariable and onFieldChange reject every input.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_product_cart: no variables; its views are found by id. */
public class ItemProductCartBindingImpl extends ItemProductCartBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 14 follow the parent constructor's parameter order, and slot 0 is reserved
        // for the root. Adding a view means a new slot here, a larger array size below and a cast
        // at the matching index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.imageImv, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.productNameTv, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.priceTv, 3);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.oldPriceTv, 4);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.currencyTv, 5);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.upcomingPriceTagTv, 6);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.priceChangeTag, 7);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.excludedOfferTag, 8);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.outOfStockTag, 9);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.maxQuantityTag, 10);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.subImv, 11);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.quantityTv, 12);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.addImv, 13);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.removeImv, 14);
    }
    /**
     * Holds all bits set until the constructor's invalidateAll replaces the value with 1. It is
     * read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ItemProductCartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: the root's slot 0 plus fourteen views, one more than the highest
        // slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemProductCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]);
        // Removes the layout's own tag from the root so that setRootTag can store this binding
        // there instead.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings sets the flag to 0. It then returns
        // false until the next invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
