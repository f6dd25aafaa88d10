/*
 * Binds the suggest-create-PIN layout. mapBindings fills eight slots, the root ConstraintLayout at
 * 0 and seven views from the id table at 1 to 7, and the private constructor passes them to the
 * superclass fields. The layout has no variables and no observed fields, so a rebind only clears
 * the dirty flag.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ResourceIds;

public class FragmentPinSuggestCreateBindingImpl extends FragmentPinSuggestCreateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // No layouts are included; the views are found by id alone.
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // The root takes slot 0, so ids start at 1. For example, primaryButton goes to slot 6 and
        // secondaryButton to slot 7, and the constructor passes these two buttons first.
        viewIdMap.put(ResourceIds.topBarView, 1);
        viewIdMap.put(ResourceIds.suggestPinImage, 2);
        viewIdMap.put(ResourceIds.suggestPinTitleText, 3);
        viewIdMap.put(ResourceIds.suggestPinSubtitleText, 4);
        viewIdMap.put(ResourceIds.suggestPinDescriptionText, 5);
        viewIdMap.put(ResourceIds.primaryButton, 6);
        viewIdMap.put(ResourceIds.secondaryButton, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * -1 sets every bit so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentPinSuggestCreateBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                includedLayouts, viewIdMap));
    }

    private FragmentPinSuggestCreateBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The zero means no observed local fields. The casts follow the superclass parameter
        // order, so the subtitle text from slot 4 comes before the title from slot 3.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[6]
                , (AppCompatButton) bindings[7]
                , (AppCompatImageView) bindings[2]
                , (View) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag marks the inflated root as owned by this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used; requestRebind schedules executeBindings to clear it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any id as accepted without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // With no observed fields, no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire binding pass.
            mDirtyFlags = 0L;
        }
    }
}
