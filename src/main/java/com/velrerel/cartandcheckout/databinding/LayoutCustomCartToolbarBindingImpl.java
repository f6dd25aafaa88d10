/*
 * Finds the three toolbar views in one pass over the inflated tree with mapBindings, passes them
 * to the base constructor, then records itself on the root; it has no variables, so the remaining
 * overrides bind nothing.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.R;

/**
 * Binds layout_custom_cart_toolbar: no variables.
 */
public class LayoutCustomCartToolbarBindingImpl extends LayoutCustomCartToolbarBinding {
    /**
     * Maps each view id to the slot it takes in the array that mapBindings returns; slot 0 is not
     * read by this class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.backImg, 1);
        sViewsWithIds.put(R.id.cartPointsMessageContainer, 2);
        sViewsWithIds.put(R.id.cartPointsMessageTxt, 3);
    }

    public LayoutCustomCartToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 4 gives slots 0 to 3, which is enough for the highest slot above; null means
        // there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutCustomCartToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given to that id in sViewsWithIds, so the two must change
        // together.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (LinearLayoutCompat) bindings[2],
                (AppCompatTextView) bindings[3]);
        root.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable) {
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
