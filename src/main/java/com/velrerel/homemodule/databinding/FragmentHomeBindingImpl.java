/*
 * Binds the home fragment's view tree to four slots, casts them into the base class fields and
 * keeps the two include bindings in step with this one. All state lives in mDirtyFlags, guarded by
 * synchronized(this): 0x1 marks a navBarShowCart change, 0x2 a toolbar change and 0x4 a full
 * refresh. executeBindings sets no views itself; it clears the flags and runs each include's
 * pending bindings.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import homeresources.BindingVariableIds;
import homeresources.LayoutIds;
import homeresources.ViewIds;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 the root ConstraintLayout, 1 the toolbar include, 2 the nav bar include, 3
        // recycler_view. The size must equal the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 means both includes sit directly inside the root.
        sIncludes.setIncludes(0,
                new String[]{"layout_home_toolbar", "layout_nav_bar_show_cart"},
                new int[]{1, 2},
                new int[]{LayoutIds.layout_home_toolbar, baseresources.LayoutIds.layout_nav_bar_show_cart});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.recycler_view, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.velrerel.homemodule.databinding.LayoutHomeToolbarBinding) bindings[1]
                , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[2]
                );
        // The root is reached by slot 0 rather than by id, since it is not in sViewsWithIds, and
        // its tag is cleared once mapping is done.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
         // Links each include to this binding as its parent, so the include rebinds as part of
         // this binding's passes.
         setContainedBinding(this.navBarShowCart);
         setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last so every field is set before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value of mDirtyFlags is
                // replaced by the single full-refresh bit.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        navBarShowCart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first; the includes are then asked in order,
            // stopping at the first true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 match the count of 2 passed to the base constructor; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNavBarShowCart((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.velrerel.homemodule.databinding.LayoutHomeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavBarShowCart(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding NavBarShowCart, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.velrerel.homemodule.databinding.LayoutHomeToolbarBinding toolbar, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a bit set while they run survives for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(navBarShowCart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
