/*
 * Concrete cart fragment binding: mapBindings walks the root once, placing the three views with
 * ids in slots 1 to 3 and the included empty-cart layout's binding in slot 4. The private
 * constructor casts those slots to the base fields and registers the child. A dirty flag drives
 * rebinds. Each invalidate, pending check and execute is passed on to the empty-cart binding after
 * this binding handles its own flag.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds fragment_cart: no variables; its views are found by id, its included layouts by their root tags. */
public class FragmentCartBindingImpl extends FragmentCartBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 5 covers slots 0 to 4. setIncludes on slot 0 places the include directly under the
        // root and puts its binding in slot 4, built from the named layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"empty_cart_layout"},
            new int[] {4},
            new int[] {com.velrerel.cartandcheckout.R.layout.empty_cart_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.composeCartSummary, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.networkErrorComposeView, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.viewPager, 3);
    }
    /**
     * -1 sets every bit, so the binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentCartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding) bindings[4]);
        // Makes the empty-cart binding a child of this one, so its rebinds are routed through this
        // binding.
        setContainedBinding(this.emptyCartLayout);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The child is invalidated too, so a full refresh of the fragment also refreshes the
        // empty-cart view.
        emptyCartLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending if either side has work; for example, flag 0 here with a dirty child still
        // returns true.
        if (emptyCartLayout.hasPendingBindings()) return true;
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
            mDirtyFlags = 0;
        }
        // Runs the child's bindings right after clearing this flag, so one executePendingBindings
        // call on the fragment covers both.
        executeBindingsOn(emptyCartLayout);
    }
}
