/*
 * Turns an inflated call center number view into its binding: the static map lists one id at slot
 * 1, mapBindings fills a two-slot array from the tree, and the private constructor casts slot 1 to
 * AppCompatTextView for the base. There are no variables or expressions.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binds layout_call_center_number.xml: the views its binding names, by id, with no expressions. */
public class LayoutCallCenterNumberBindingImpl extends LayoutCallCenterNumberBinding {
    /**
     * No included layouts, so only the mapped id is searched for.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        // Slot 1 is the view with id mobileText, which the private constructor passes to the base
        // as tvMobile.
        sViewsWithIds.put(R.id.mobileText, 1);
    }

    public LayoutCallCenterNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is not read here and 1 holds the text view; if the id is absent, tvMobile
        // is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutCallCenterNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type under that id makes the cast throw.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        // The root's old tag is cleared, then setRootTag stores this binding.
        root.setTag(null);
        setRootTag(root);
        // Schedules a binding pass that has nothing to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No expressions, so nothing is pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes nothing to the view.
     */
    @Override
    protected void executeBindings() {
    }
}
