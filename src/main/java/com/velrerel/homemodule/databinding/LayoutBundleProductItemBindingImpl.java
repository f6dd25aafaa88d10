/*
 * Builds LayoutBundleProductItemBinding from an inflated product row. The static map gives each of
 * seven view ids a slot from 1 to 7; mapBindings fills an eight-slot array from the tree, and the
 * private constructor casts the slots, one image view and then six text views, into the base
 * fields. There are no variables or expressions to evaluate.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds layout_bundle_product_item.xml: the views its binding names, by id, with no expressions. */
public class LayoutBundleProductItemBindingImpl extends LayoutBundleProductItemBinding {
    /**
     * Id-to-slot map; for example bundleProductOldPrice maps to 3, which the private constructor
     * reads as bindings[3] and casts to AppCompatTextView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bundleProductImage, 1);
        sViewsWithIds.put(R.id.bundleProductPrice, 2);
        sViewsWithIds.put(R.id.bundleProductOldPrice, 3);
        sViewsWithIds.put(R.id.bundleProductName, 4);
        sViewsWithIds.put(R.id.bundleProductQuantity, 5);
        sViewsWithIds.put(R.id.packingUnitName, 6);
        sViewsWithIds.put(R.id.packingUnitDescription, 7);
    }

    public LayoutBundleProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 is not read here and 1 to 7 are the mapped views; an id absent from the tree
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LayoutBundleProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; a view of another type under a mapped id makes its cast
        // throw.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]);
        // Clear then store: the root's tag ends up holding this binding.
        root.setTag(null);
        setRootTag(root);
        // Requests a binding pass that has nothing to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since there are no expressions to evaluate.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no rebind is ever triggered here.
        return false;
    }

    /**
     * No bindings to execute.
     */
    @Override
    protected void executeBindings() {
    }
}
