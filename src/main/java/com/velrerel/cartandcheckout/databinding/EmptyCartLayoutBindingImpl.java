/*
 * Concrete empty-cart binding that maps its views in one pass with mapBindings, not one lookup per
 * id. The static table gives each id a slot in a four-entry array, and the private constructor
 * casts those slots to the base fields. A single dirty flag tracks whether a rebind is due: it
 * starts set, invalidateAll sets it again and executeBindings clears it, which is its only work.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds empty_cart_layout: no variables; its views are found by id. */
public class EmptyCartLayoutBindingImpl extends EmptyCartLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 go to the views with ids; slot 0 is the root, which is why mapBindings is
        // given a size of 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.actionsLayout, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.emptyCartCta, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.emptyCartDescTv, 3);
    }
    /**
     * Starts at -1, so every bit is set and hasPendingBindings is true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public EmptyCartLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EmptyCartLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, so a change made on one thread is
        // seen by hasPendingBindings and executeBindings on another.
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
            // Clearing the flag is the whole work: with no variables, there is nothing to write to
            // the views.
            mDirtyFlags = 0;
        }
    }
}
