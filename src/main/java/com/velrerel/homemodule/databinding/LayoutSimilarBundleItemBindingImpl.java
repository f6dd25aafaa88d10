/*
 * Turns one inflated similar-bundle card into its binding. mapBindings walks the tree once,
 * filling slots for seven id-mapped views and one include, and the private constructor casts each
 * slot to its field. The card declares no variables, so after setup nothing is observed and no
 * rebind does any work.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds layout_similar_bundle_item.xml: the views its binding names, by id, and its include, with no expressions. */
public class LayoutSimilarBundleItemBindingImpl extends LayoutSimilarBundleItemBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Nine slots: 0 the root, 1 to 7 the id-mapped views, 8 the add-to-cart include found
        // under the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_add_similar_bundle_to_cart"}, new int[]{8}, new int[]{R.layout.layout_add_similar_bundle_to_cart});
    }
    /**
     * Declared between the two static blocks; static initialisers run in text order, so this map
     * exists before the second block fills it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot here must match the index cast in the private constructor, e.g. bundleName is
        // slot 2 and so becomes the second view argument.
        sViewsWithIds.put(R.id.bundleImage, 1);
        sViewsWithIds.put(R.id.bundleName, 2);
        sViewsWithIds.put(R.id.bundlePriceTextView, 3);
        sViewsWithIds.put(R.id.bundlePriceUnitLabel, 4);
        sViewsWithIds.put(R.id.bundleOldPriceTextView, 5);
        sViewsWithIds.put(R.id.firstAddButton, 6);
        sViewsWithIds.put(R.id.outOfStockTv, 7);
    }

    public LayoutSimilarBundleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must exceed every slot used, here the include's slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutSimilarBundleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.velrerel.homemodule.databinding.LayoutAddSimilarBundleToCartBinding) bindings[8]);
        // Clears the root's layout tag before setRootTag stores this binding there.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    }
}
