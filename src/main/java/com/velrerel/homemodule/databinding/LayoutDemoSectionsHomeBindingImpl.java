/*
 * Binds a layout whose root ShimmerFrameLayout holds a section-name text view and two LinearLayout
 * rows of included placeholder bindings. The constructor maps the inflated tree into twelve slots,
 * keeps the eight included bindings as children, then marks everything dirty. Each invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings call is forwarded to all eight
 * children, so the placeholders refresh and report state together with this binding. No variables
 * are bound, so a rebind only clears the flag and runs the children's pending work.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Demo shimmer bindings.
 */
public class LayoutDemoSectionsHomeBindingImpl extends LayoutDemoSectionsHomeBinding  {

    /**
     * Tells mapBindings which slots hold included bindings: the row in slot 1 gets slots 3 to 6,
     * the row in slot 2 gets slots 7 to 10.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the section-name text view is found by id, into slot 11.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve is the total slot count (root 0, rows 1 and 2, includes 3 to 10, section name 11)
        // and must match the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // each of the two rows includes four shimmer placeholders
        sIncludes.setIncludes(1,
            new String[] {"item_section_content_home_shimmer", "item_section_content_home_shimmer", "item_section_content_home_shimmer", "item_section_content_home_shimmer"},
            new int[] {3, 4, 5, 6},
            new int[] {LayoutIds.item_section_content_home_shimmer, LayoutIds.item_section_content_home_shimmer, LayoutIds.item_section_content_home_shimmer, LayoutIds.item_section_content_home_shimmer});
        sIncludes.setIncludes(2,
            new String[] {"item_section_content_home_shimmer", "item_section_content_home_shimmer", "item_section_content_home_shimmer", "item_section_content_home_shimmer"},
            new int[] {7, 8, 9, 10},
            new int[] {LayoutIds.item_section_content_home_shimmer, LayoutIds.item_section_content_home_shimmer, LayoutIds.item_section_content_home_shimmer, LayoutIds.item_section_content_home_shimmer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sectionName, 11);
    }
    // views
    private final LinearLayout mboundView1;
    /**
     * Each contained field's suffix is one lower than its slot: mContainedBinding2 reads slot 3,
     * mContainedBinding9 reads slot 10.
     */
    private final ItemSectionContentHomeShimmerBinding mContainedBinding2;
    private final ItemSectionContentHomeShimmerBinding mContainedBinding3;
    private final ItemSectionContentHomeShimmerBinding mContainedBinding4;
    private final ItemSectionContentHomeShimmerBinding mContainedBinding5;
    private final LinearLayout mboundView2;
    private final ItemSectionContentHomeShimmerBinding mContainedBinding6;
    private final ItemSectionContentHomeShimmerBinding mContainedBinding7;
    private final ItemSectionContentHomeShimmerBinding mContainedBinding8;
    private final ItemSectionContentHomeShimmerBinding mContainedBinding9;

    /**
     * Starts with all bits set so the binding counts as dirty before invalidateAll runs;
     * afterwards only bit 0x1 is used.
     */
    private long mDirtyFlags = -1L;

    public LayoutDemoSectionsHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutDemoSectionsHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields; slot 11 is passed as the section-name text view and the root
        // in slot 0 as the ShimmerFrameLayout.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[11]
            , (ShimmerFrameLayout) bindings[0]
            );
        this.mboundView1 = (LinearLayout) bindings[1];
        // Removes the binding tag the layout gave this view, which only served mapBindings.
        this.mboundView1.setTag(null);
        this.mContainedBinding2 = (ItemSectionContentHomeShimmerBinding) bindings[3];
        // setContainedBinding makes this binding the child's parent, so the child's rebinds are
        // driven from here.
        setContainedBinding(this.mContainedBinding2);
        this.mContainedBinding3 = (ItemSectionContentHomeShimmerBinding) bindings[4];
        setContainedBinding(this.mContainedBinding3);
        this.mContainedBinding4 = (ItemSectionContentHomeShimmerBinding) bindings[5];
        setContainedBinding(this.mContainedBinding4);
        this.mContainedBinding5 = (ItemSectionContentHomeShimmerBinding) bindings[6];
        setContainedBinding(this.mContainedBinding5);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mContainedBinding6 = (ItemSectionContentHomeShimmerBinding) bindings[7];
        setContainedBinding(this.mContainedBinding6);
        this.mContainedBinding7 = (ItemSectionContentHomeShimmerBinding) bindings[8];
        setContainedBinding(this.mContainedBinding7);
        this.mContainedBinding8 = (ItemSectionContentHomeShimmerBinding) bindings[9];
        setContainedBinding(this.mContainedBinding8);
        this.mContainedBinding9 = (ItemSectionContentHomeShimmerBinding) bindings[10];
        setContainedBinding(this.mContainedBinding9);
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        // Must come after every child is assigned, because invalidateAll calls into each contained
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Children are invalidated before requestRebind so one scheduled pass rebinds them all.
        mContainedBinding2.invalidateAll();
        mContainedBinding3.invalidateAll();
        mContainedBinding4.invalidateAll();
        mContainedBinding5.invalidateAll();
        mContainedBinding6.invalidateAll();
        mContainedBinding7.invalidateAll();
        mContainedBinding8.invalidateAll();
        mContainedBinding9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the starting -1, means a rebind is owed; children are
            // checked only when this binding is clean, stopping at the first with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mContainedBinding2.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding3.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding4.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding5.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding6.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding7.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding8.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist, so nothing is stored, yet every id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner goes to each child so the placeholders follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mContainedBinding2.setLifecycleOwner(lifecycleOwner);
        mContainedBinding3.setLifecycleOwner(lifecycleOwner);
        mContainedBinding4.setLifecycleOwner(lifecycleOwner);
        mContainedBinding5.setLifecycleOwner(lifecycleOwner);
        mContainedBinding6.setLifecycleOwner(lifecycleOwner);
        mContainedBinding7.setLifecycleOwner(lifecycleOwner);
        mContainedBinding8.setLifecycleOwner(lifecycleOwner);
        mContainedBinding9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the children run, so an invalidateAll during their
            // execution leaves a fresh dirty mark.
            mDirtyFlags = 0;
        }
        // Children execute in slot order, 3 through 10; there is no view work of its own.
        executeBindingsOn(mContainedBinding2);
        executeBindingsOn(mContainedBinding3);
        executeBindingsOn(mContainedBinding4);
        executeBindingsOn(mContainedBinding5);
        executeBindingsOn(mContainedBinding6);
        executeBindingsOn(mContainedBinding7);
        executeBindingsOn(mContainedBinding8);
        executeBindingsOn(mContainedBinding9);
    }
}
