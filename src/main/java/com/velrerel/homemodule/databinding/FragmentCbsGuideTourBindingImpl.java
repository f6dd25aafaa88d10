/*
 * Binds the guide-tour layout, made of one included toolbar and twelve views found by id. It
 * tracks a two-bit dirty word: bit 0 for a whole-object change of the toolbar and bit 1 for a full
 * rebind. The constructor maps 14 slots, registers the toolbar as contained and calls
 * invalidateAll. Lifecycle owner, invalidation, pending checks and execution are all passed on to
 * the toolbar, the only binding this class executes, and no variables are stored.
 */
package com.velrerel.homemodule.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import homeres.BindingVariableIds;
import homeres.LayoutIds;
import homeres.ViewIds;

public class FragmentCbsGuideTourBindingImpl extends FragmentCbsGuideTourBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Bit 0: categoriesToolbar changed, bit 1: full rebind requested.
    private long mDirtyFlags = -1L;

    static {
        // 14 slots: the root at 0, the toolbar at 1 and views by id at 2 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
                0,
                new String[]{"categories_toolbar"},
                new int[]{1},
                new int[]{LayoutIds.categories_toolbar});
        // Slots are assigned in order from 2 to 13, and the private constructor casts each one;
        // for example, slots 12 and 13 become Buttons for cancel and done.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.headerTitle, 2);
        sViewsWithIds.put(ViewIds.headerList, 3);
        sViewsWithIds.put(ViewIds.nextStepCard, 4);
        sViewsWithIds.put(ViewIds.guideImage, 5);
        sViewsWithIds.put(ViewIds.guideMessage, 6);
        sViewsWithIds.put(ViewIds.sendInvitesButton, 7);
        sViewsWithIds.put(ViewIds.titleView, 8);
        sViewsWithIds.put(ViewIds.itemsList, 9);
        sViewsWithIds.put(ViewIds.guideCard, 10);
        sViewsWithIds.put(ViewIds.guideStepText, 11);
        sViewsWithIds.put(ViewIds.cancelButton, 12);
        sViewsWithIds.put(ViewIds.doneButton, 13);
    }

    public FragmentCbsGuideTourBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    private FragmentCbsGuideTourBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @Nullable Object[] bindings) {
        // 1 observed field, the toolbar, which is local field 0 in onFieldChange. The arguments
        // follow the base constructor's order, so slots appear out of sequence.
        super(
                bindingComponent,
                root,
                1,
                (com.google.android.material.card.MaterialCardView) bindings[4],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (androidx.recyclerview.widget.RecyclerView) bindings[3],
                (android.widget.Button) bindings[12],
                (androidx.appcompat.widget.AppCompatTextView) bindings[8],
                (androidx.recyclerview.widget.RecyclerView) bindings[9],
                (android.widget.Button) bindings[13],
                (androidx.appcompat.widget.AppCompatButton) bindings[7],
                (com.google.android.material.card.MaterialCardView) bindings[10],
                (androidx.appcompat.widget.AppCompatImageView) bindings[5],
                (android.widget.TextView) bindings[11],
                (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (CategoriesToolbarBinding) bindings[1]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marking the toolbar as contained routes its rebind requests through this binding.
        setContainedBinding(categoriesToolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock, then the toolbar outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (categoriesToolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is bit 1, and assigning it drops any toolbar-change bit.
            mDirtyFlags = 2;
        }
        // The toolbar is invalidated as well, so its next execution rebinds all of it.
        categoriesToolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        categoriesToolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0 exists, so any other id returns false.
            case 0:
                return onChangeToolbar((CategoriesToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(CategoriesToolbarBinding ViewBinding, int fieldId) {
        // Only a whole-object change of the toolbar sets bit 0 and asks for a rebind by returning
        // true.
        if (fieldId == BindingVariableIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views of this layout receive values; clearing the flags and running the toolbar's
            // pending work is the whole pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(categoriesToolbarBinding);
    }
}
