/*
 * mapBindings walks the root into a four-slot array using sViewsWithIds. The private constructor
 * casts slots 1 to 3 into firstImage, text and secondImage, tags the root with the binding and
 * queues one rebind with no expressions to run.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds layout_add_similar_bundle_to_cart.xml: the views its binding names, by id, with no expressions. */
public class LayoutAddSimilarBundleToCartBindingImpl extends LayoutAddSimilarBundleToCartBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // firstImage takes slot 1, text slot 2 and secondImage slot 3, matching the cast order
        // below.
        sViewsWithIds.put(R.id.firstImage, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.secondImage, 3);
    }

    public LayoutAddSimilarBundleToCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 4: slot 0 for the root plus three id slots; includes are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutAddSimilarBundleToCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        // Queues a binding pass; with executeBindings empty, the views stay as inflated.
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
