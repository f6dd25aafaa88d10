/*
 * Binds the banner layout to its two views without any data: the root ShimmerFrameLayout in slot 0
 * and the banner image found by id in slot 1. The constructor maps the tree, marks the root and
 * schedules one rebind that only clears the dirty flag.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.ViewIds;

public class LayoutDemoTvBannerBindingImpl extends LayoutDemoTvBannerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // With no included layouts sIncludes stays null; the image is the only view found by id.
        sViewsWithIds.put(ViewIds.banner_image, 1);
    }

    private long mDirtyFlags = -1L;

    public LayoutDemoTvBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root, 1 for the banner image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutDemoTvBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (ShimmerFrameLayout) bindings[0]
            );
        // Removes the layout's binding tag from the root once it has been mapped.
        this.shimmerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id without storing it, as the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
