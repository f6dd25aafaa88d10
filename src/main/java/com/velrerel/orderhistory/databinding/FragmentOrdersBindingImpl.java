/*
 * Binds the orders screen: a ConstraintLayout root that includes the toolbar_inners layout, plus a
 * title, a ComposeView and a ViewPager2 found by id. mapBindings fills 5 slots: the root at 0, the
 * toolbar binding at 1 and the id-mapped views at 2 to 4. The toolbar is a contained child and
 * observed local field 0, so a wholesale change there sets bit 0x1. invalidateAll sets 0x4 and
 * cascades to the toolbar, and executeBindings clears the mask before running the toolbar's
 * pending bindings.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import res.BindingVariables;
import res.LayoutIds;
import res.ViewIds;

public class FragmentOrdersBindingImpl extends FragmentOrdersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 slots. The include is found under slot 0, the root, and its binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_inners"}
            , new int[] {1}
            , new int[] {LayoutIds.toolbar_inners});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.orders_title, 2);
        sViewsWithIds.put(ViewIds.orders_compose, 3);
        sViewsWithIds.put(ViewIds.orders_view_pager, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the toolbar at id 0. Arguments follow the superclass parameter
        // order, so slot 4, the view pager, comes first.
        super(bindingComponent, root, 1
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (com.velrerel.orderhistory.databinding.ToolbarInnersBinding) bindings[1]
            );
        // The cast requires the layout's root to be a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registered before invalidateAll so the toolbar's invalidation is scheduled through this
        // binding.
        setContainedBinding(this.toolbarInners);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Cascades the full refresh into the included toolbar.
        toolbarInners.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar keeps separate dirty state, so pending work there counts even when this mask
        // is zero.
        if (toolbarInners.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the viewModel id; any other id returns false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel ViewModel) {
        // Stores the reference only; the mask is not touched and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner as this binding.
        toolbarInners.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChange((com.velrerel.orderhistory.databinding.ToolbarInnersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChange(com.velrerel.orderhistory.databinding.ToolbarInnersBinding Toolbar, int fieldId) {
        // Only the _all id, meaning the whole toolbar changed, sets bit 0x1. Returning true lets
        // the base class schedule a rebind, and other ids return false.
        if (fieldId == BindingVariables._all) {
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
            mDirtyFlags = 0;
        }
        // The toolbar's pending bindings run after this mask is cleared, in the same pass.
        executeBindingsOn(toolbarInners);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
