/*
 * Builds the binding for a shimmer placeholder whose content row includes the same item layout
 * three times, and keeps those three child bindings in step with this one. In the static block,
 * includedLayouts says the view at slot 1 holds three includes that mapBindings turns into child
 * bindings at slots 2, 3 and 4, while viewIndexMap puts the title at slot 5; the root shimmer
 * container is slot 0. Invalidation, the lifecycle owner, pending checks and execution are each
 * forwarded to the three children after this binding handles its own flag, so a rebind of this
 * binding also rebinds them.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.LayoutIds;
import resources.ViewIds;

public class LayoutHomeRecommendedSkusShimmerBindingImpl extends LayoutHomeRecommendedSkusShimmerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIndexMap;

    static {
        // Six slots: 0 is the root, 1 the content row, 2 to 4 the included items, and 5 the title.
        // The same count must be passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(1, 
            new String[] {"item_sku_content_home_shimmer", "item_sku_content_home_shimmer", "item_sku_content_home_shimmer"},
            new int[] {2,3,4},
            new int[] {LayoutIds.item_sku_content_home_shimmer,LayoutIds.item_sku_content_home_shimmer,LayoutIds.item_sku_content_home_shimmer});
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(ViewIds.shimmer_title_text, 5);
    }

    private final LinearLayout contentLayout;
    private final com.velrerel.homemodule.databinding.ItemSkuContentHomeShimmerBinding skuItemOne;
    private final com.velrerel.homemodule.databinding.ItemSkuContentHomeShimmerBinding skuItemTwo;
    private final com.velrerel.homemodule.databinding.ItemSkuContentHomeShimmerBinding skuItemThree;

    private long dirtyFlags = -1L;

    public LayoutHomeRecommendedSkusShimmerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap));
    }

    private LayoutHomeRecommendedSkusShimmerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
        // The shimmer field is already set by the parent constructor from slot 0, so only its tag
        // is cleared here.
        this.shimmerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.skuItemOne = (com.velrerel.homemodule.databinding.ItemSkuContentHomeShimmerBinding) bindings[2];
        // Registers each child with this binding so the child's rebind requests are handled
        // through it rather than on their own.
        setContainedBinding(this.skuItemOne);
        this.skuItemTwo = (com.velrerel.homemodule.databinding.ItemSkuContentHomeShimmerBinding) bindings[3];
        setContainedBinding(this.skuItemTwo);
        this.skuItemThree = (com.velrerel.homemodule.databinding.ItemSkuContentHomeShimmerBinding) bindings[4];
        setContainedBinding(this.skuItemThree);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The children are marked dirty before this binding's rebind is requested, so the single
        // rebind that follows finds work in all three.
        skuItemOne.invalidateAll();
        skuItemTwo.invalidateAll();
        skuItemThree.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        skuItemOne.setLifecycleOwner(lifecycleOwner);
        skuItemTwo.setLifecycleOwner(lifecycleOwner);
        skuItemThree.setLifecycleOwner(lifecycleOwner);
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag and outside the lock, so a child with unexecuted
        // bindings keeps the whole placeholder pending even when this binding's flag is zero.
        if (skuItemOne.hasPendingBindings()) {
            return true;
        }
        if (skuItemTwo.hasPendingBindings()) {
            return true;
        }
        if (skuItemThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs each child's pending bindings in the order one, two, three, after this binding's
        // own flag is cleared.
        executeBindingsOn(skuItemOne);
        executeBindingsOn(skuItemTwo);
        executeBindingsOn(skuItemThree);
    }
}
