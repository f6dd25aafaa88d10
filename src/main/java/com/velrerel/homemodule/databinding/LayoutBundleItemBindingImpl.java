/*
 * Fills LayoutBundleItemBinding from an inflated row: mapBindings collects the three ids listed in
 * the static map into slots 1 to 3, and the private constructor casts them to two text views and a
 * RecyclerView. With no variables or expressions, the binding hooks do nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds layout_bundle_item.xml: the views its binding names, by id, with no expressions. */
public class LayoutBundleItemBindingImpl extends LayoutBundleItemBinding {
    /**
     * Slot numbers here must match the indices cast in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headlineText, 1);
        sViewsWithIds.put(R.id.priceText, 2);
        sViewsWithIds.put(R.id.skusList, 3);
    }

    public LayoutBundleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4: slot 0 is not read here and slots 1 to 3 hold the mapped views; an id
        // absent from the tree leaves null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutBundleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; a view of another type under a mapped id makes its cast
        // throw.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        // The root's old tag is cleared, then setRootTag stores this binding there for later
        // lookup.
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
        // No expressions, so nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observed, so no rebind is triggered.
        return false;
    }

    /**
     * Writes nothing to the views.
     */
    @Override
    protected void executeBindings() {
    }
}
