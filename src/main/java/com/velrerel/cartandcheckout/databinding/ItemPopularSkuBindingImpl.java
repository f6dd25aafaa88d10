/*
 * Builds the popular-product row binding by finding its seven views through a table of view ids
 * and handing them to the parent class. Construction maps the ids, casts each found view into its
 * slot, attaches the binding to the root and marks it dirty. The layout has no variables and no
 * observed fields, so setVariable and onFieldChange always return false. The only state is one
 * dirty flag: invalidateAll raises it and executeBindings clears it.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_popular_sku: no variables; its views are found by id. */
public class ItemPopularSkuBindingImpl extends ItemPopularSkuBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the bindings array holds the root, so the named views take slots 1 to 7. Each
        // number here must equal the index that the private constructor casts for that view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.popularSkuContent, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.popularSkuImage, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.popularSkuNameTv, 3);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.popularSkuPriceTv, 4);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.currencyTv, 5);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.popularSkuPackingUnitDetailsTv, 6);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.addToCartButton, 7);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 1 before any
     * rebind can run.
     */
    private long mDirtyFlags = -1L;

    public ItemPopularSkuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root's slot 0 plus the seven mapped views, one more than the
        // highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemPopularSkuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]);
        // Clears the tag the layout gave the root so that setRootTag can store this binding on it.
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
