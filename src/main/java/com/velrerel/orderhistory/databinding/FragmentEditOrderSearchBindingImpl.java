/*
 * Binds the edit-order search layout and its included header layout, keeping the header's
 * rebinding in step with this one. mapBindings fills 16 slots: the root at 0, the content
 * ConstraintLayout at 1, the included header binding at 5 and the id-mapped views in the rest. The
 * header is registered as a contained binding and watched as local field 0. A wholesale change
 * there sets bit 0x1, invalidateAll sets bit 0x4 and also invalidates the header, and
 * executeBindings clears the bits and then runs the header's pending bindings.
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

public class FragmentEditOrderSearchBindingImpl extends FragmentEditOrderSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 is the slot count. setIncludes says the view at slot 0, the root, contains one
        // include, the header layout, whose binding goes to slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0
            , new String[] {"layout_edit_order_search_header"}
            , new int[] {5}
            , new int[] {LayoutIds.layout_edit_order_search_header});
        // Slots 1 and 5 are missing from this table because slot 1 is reached through its binding
        // tag and slot 5 is the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.edit_search_view_2, 2);
        sViewsWithIds.put(ViewIds.edit_search_view_3, 3);
        sViewsWithIds.put(ViewIds.edit_search_view_4, 4);
        sViewsWithIds.put(ViewIds.edit_search_image, 6);
        sViewsWithIds.put(ViewIds.edit_search_text_7, 7);
        sViewsWithIds.put(ViewIds.edit_search_scroll, 8);
        sViewsWithIds.put(ViewIds.edit_search_container, 9);
        sViewsWithIds.put(ViewIds.edit_search_text_10, 10);
        sViewsWithIds.put(ViewIds.edit_search_text_11, 11);
        sViewsWithIds.put(ViewIds.edit_search_grid, 12);
        sViewsWithIds.put(ViewIds.edit_search_linear_layout, 13);
        sViewsWithIds.put(ViewIds.edit_search_progress, 14);
        sViewsWithIds.put(ViewIds.edit_search_text_15, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public FragmentEditOrderSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentEditOrderSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observed local field: the header binding, whose
        // id 0 is what onFieldChange switches on.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.velrerel.utility.custom_views.GridRecyclerView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding) bindings[5]
            );
        // The ConstraintLayout in slot 1 has no superclass field, so it is kept here. Its binding
        // tag is cleared, as is the root's.
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes the header route its rebind requests through this binding. It must come before
        // invalidateAll so the header's invalidation below is scheduled through the parent.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidation and is separate from bit 0x1, which is set on
                // header changes; executeBindings clears both alike.
                mDirtyFlags = 0x4L;
        }
        // Also invalidates the header so that a full refresh reaches the included views.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because the header keeps its own flags, so pending work there
        // counts even when this mask is zero.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included header observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header binding; any other id falls through to false.
                return onHeaderChange((com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChange(com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding HeaderBinding, int fieldId) {
        // Only a change to the whole header (the _all id) marks this binding dirty, and returning
        // true lets the base class schedule a rebind. Changes to single header fields return false
        // and are not tracked here.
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
        // Runs the header's pending bindings right after this binding's, so one rebind pass
        // refreshes both.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
