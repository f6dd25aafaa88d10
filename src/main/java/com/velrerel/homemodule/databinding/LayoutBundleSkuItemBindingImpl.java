/*
 * Fills LayoutBundleSkuItemBinding from an inflated SKU row: mapBindings puts skuImage, skuTitle
 * and skuQuantity into slots 1, 2 and 3 of a four-slot array, and the private constructor casts
 * them to one image view and two text views. No variables or expressions exist, so the hooks do
 * nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds layout_bundle_sku_item.xml: the views its binding names, by id, with no expressions. */
public class LayoutBundleSkuItemBindingImpl extends LayoutBundleSkuItemBinding {
    /**
     * Slot numbers must agree with the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.skuImage, 1);
        sViewsWithIds.put(R.id.skuTitle, 2);
        sViewsWithIds.put(R.id.skuQuantity, 3);
    }

    public LayoutBundleSkuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is not read here; an id missing from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutBundleSkuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; a wrongly typed view makes its cast throw.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        // The root's old tag is cleared, then set to this binding.
        root.setTag(null);
        setRootTag(root);
        // Schedules a binding pass with nothing to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No expressions, so nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    /**
     * Nothing to bind.
     */
    @Override
    protected void executeBindings() {
    }
}
