/*
 * Maps the layout into four slots: root, included confirm bar, ComposeView and list. It links the
 * confirm bar as a contained binding and passes each binding call on to it. This layout has no
 * variables of its own, so invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner all act through the included binding.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import app.resources.LayoutIds;

/** Binds fragment_edit_seller_order: no variables; the confirm bar is the root's include (slot 1). */
public class FragmentEditSellerOrderBindingImpl extends FragmentEditSellerOrderBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(4);
        // Declares that the view in slot 0, the root, includes layout_confirm_cart_order, and that
        // the binding of that include is placed in slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_confirm_cart_order"}, new int[] {1}, new int[] {LayoutIds.layoutConfirmCartOrder});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.composeView, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.itemsList, 3);
    }

    public FragmentEditSellerOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentEditSellerOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count; onFieldChange answers false for any change, so no
        // observed field triggers a rebind.
        super(bindingComponent, root, 1
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (LayoutConfirmCartOrderBinding) bindings[1]
            );
        // Marks the confirm bar as contained by this binding, so its rebind requests go through
        // this one instead of being scheduled on their own.
        setContainedBinding(this.confirmCartOrderBinding);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Invalidates the include first, so that when the scheduled rebind calls executeBindings,
        // the confirm bar has pending work to run.
        confirmCartOrderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return confirmCartOrderBinding.hasPendingBindings();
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
        executeBindingsOn(confirmCartOrderBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        confirmCartOrderBinding.setLifecycleOwner(lifecycleOwner);
    }
}
