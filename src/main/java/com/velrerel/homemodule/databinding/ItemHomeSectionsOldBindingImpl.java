/*
 * Binds a home sections item layout whose root ConstraintLayout holds an included demo sections
 * layout plus a container, a title and a grid view, all found in one mapBindings pass over a
 * five-slot array. The included binding is registered as a contained child, so invalidation,
 * pending checks, the lifecycle owner and execution are all passed on to it. A long bit mask
 * records pending work: bit 0x1 is set when the child reports a full change, bit 0x2 by
 * invalidateAll, and executeBindings clears the mask and then runs the child's bindings.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velrerel.utility.custom_views.GridRecyclerView;

import resources.BindingIds;
import resources.LayoutIds;
import resources.ViewIds;

public class ItemHomeSectionsOldBindingImpl extends ItemHomeSectionsOldBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 is the included layout attached under slot 0, and 2 to 4
        // are the views found through the id map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"layout_demo_sections"}
            , new int[] {1}
            , new int[] {LayoutIds.layout_demo_sections});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sections_container, 2);
        sViewsWithIds.put(ViewIds.sections_title, 3);
        sViewsWithIds.put(ViewIds.sections_grid, 4);
    }
    // views
    private final ConstraintLayout rootLayout2;

    public ItemHomeSectionsOldBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHomeSectionsOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, field 0 being the included binding, which onFieldChange
        // routes to onDemoSectionsChanged.
        super(bindingComponent, root, 1
            , (LayoutDemoSectionsBinding) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (GridRecyclerView) bindings[4]
            );
        // Must follow the super call, which is what stores demoSections; registering the child
        // lets its changes come back here as local field 0.
        setContainedBinding(this.demoSections);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared and setRootTag then tags it with this binding, so the view can
        // be matched back to it later.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a single full rebind refreshes both layouts.
        demoSections.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this mask is non-zero or the included layout still has work, even when
        // this mask is already clear.
        if (demoSections.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        demoSections.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDemoSectionsChanged((LayoutDemoSectionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDemoSectionsChanged(LayoutDemoSectionsBinding object, int fieldId) {
        // Only a change reported for the all-fields id sets bit 0x1; any other field id returns
        // false and requests no rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the lock before the child runs, so a change arriving
            // meanwhile sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(demoSections);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): demoSections
        flag 1 (0x2L): null
    flag mapping end*/
}
