/*
 * Builds the sections placeholder binding in two steps. The public constructor has mapBindings
 * collect views into an array by id, and the private one casts those slots into the parent's
 * fields before tagging the root.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds layout_demo_sections.xml: the views its binding names, by id, with no expressions. */
public class LayoutDemoSectionsBindingImpl extends LayoutDemoSectionsBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the shimmer's id to slot 1 of the array that mapBindings fills; the array has two
        // slots, so this is the last one.
        sViewsWithIds.put(R.id.shimmerLayout, 1);
    }

    public LayoutDemoSectionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 passed to mapBindings is the array size, one more than the highest index in
        // sViewsWithIds; a smaller size would not fit slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutDemoSectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]);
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
