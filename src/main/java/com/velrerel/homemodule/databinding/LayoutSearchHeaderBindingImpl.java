/*
 * Builds the search header binding from a five-slot array that mapBindings fills by id, casting
 * slots 1 to 4 into the parent's typed fields. The layout has no variables or observed fields, so
 * a rebind runs an empty executeBindings and setVariable refuses every id.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binds layout_search_header.xml: the views its binding names, by id, with no expressions. */
public class LayoutSearchHeaderBindingImpl extends LayoutSearchHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Null because the layout includes no child layouts that would need their own bindings.
        sIncludes = null;
        sViewsWithIds.put(R.id.tvSearchTitle, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.searchEditTxt, 3);
        sViewsWithIds.put(R.id.btnClearSearch, 4);
    }

    public LayoutSearchHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 leaves room for indices up to 4, the largest in sViewsWithIds; adding an id means
        // raising both.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutSearchHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view with a listed id but another class makes these casts throw ClassCastException; an
        // id missing from the layout leaves its slot, and so its field, null.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]);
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
