/*
 * Fills LayoutCompanyItemBinding from an inflated brand row: the static map gives four view ids
 * slots 1 to 4, mapBindings fills a five-slot array from the tree, and the private constructor
 * casts the slots to a View, two TextViews and an ImageView. No variables or expressions exist.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Binds layout_company_item.xml: the views its binding names, by id, with no expressions. */
public class LayoutCompanyItemBindingImpl extends LayoutCompanyItemBinding {
    /**
     * Id-to-slot map; the numbers must match the indices cast in the private constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.velrerel.homemodule.R.id.itemBackground, 1);
        sViewsWithIds.put(com.velrerel.homemodule.R.id.nameTextView, 2);
        sViewsWithIds.put(com.velrerel.homemodule.R.id.allCompaniesTextView, 3);
        sViewsWithIds.put(com.velrerel.homemodule.R.id.categoryImage, 4);
    }

    public LayoutCompanyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: 0 is not read here and 1 to 4 are the mapped views; an id absent from the tree
        // leaves null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutCompanyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; a view of another type under a mapped id makes its cast throw.
        super(bindingComponent, root, 0, (View) bindings[1], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4]);
        // The root's old tag is cleared, then setRootTag stores this binding there.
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
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes nothing to the views.
     */
    @Override
    protected void executeBindings() {
    }
}
