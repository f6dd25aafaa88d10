/*
 * Concrete binding for the popular products row: mapBindings resolves both views by id, the base
 * constructor stores them, and a dirty flag tracks whether a binding pass is still pending. The
 * constructor marks the binding dirty and requests a rebind. executeBindings only clears the flag,
 * since there is nothing to bind, and hasPendingBindings reports true until that happens.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds layout_popular_skus: no variables; its views are found by id. */
public class LayoutPopularSkusBindingImpl extends LayoutPopularSkusBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.sectionTitleTxt, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.popularSkusRecyclerView, 2);
    }
    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutPopularSkusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 3 gives slots 0 to 2; slots 1 and 2 are read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutPopularSkusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this object guards the flag, so invalidateAll, hasPendingBindings and
        // executeBindings see consistent values.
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
            // For example, after the constructor the flag is 1 and hasPendingBindings returns
            // true; once this line runs the flag is 0 and it returns false.
            mDirtyFlags = 0;
        }
    }
}
