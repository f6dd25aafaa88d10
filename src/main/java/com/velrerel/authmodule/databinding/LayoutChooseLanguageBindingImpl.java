/*
 * Maps the language chooser row's views by id into the base class and passes the root
 * ConstraintLayout as languageLayout. It has no variables and binds no expressions. The dirty flag
 * is set by invalidateAll and cleared by executeBindings, which does nothing else.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The language chooser row included in the phone-number screen: maps its views only; the root is
 * languageLayout.
 */
public class LayoutChooseLanguageBindingImpl extends LayoutChooseLanguageBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view id to slot in the bindings array. Slots 1 to 4 are the two images and then the two
     * texts, matching the constructor's casts; slot 0 holds the ConstraintLayout passed as
     * languageLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.languageIconImage, 1);
        sViewsWithIds.put(ViewIds.selectedIconImage, 2);
        sViewsWithIds.put(ViewIds.primaryLanguageText, 3);
        sViewsWithIds.put(ViewIds.secondaryLanguageText, 4);
    }

    /**
     * Starts with all bits set. invalidateAll narrows it to 0x1 and executeBindings to 0, so
     * hasPendingBindings is true only between those calls.
     */
    private long mDirtyFlags = -1L;

    public LayoutChooseLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutChooseLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2],
            (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (ConstraintLayout) bindings[0]);
        // Clears the tag on the view at slot 0 once mapping has placed it.
        this.languageLayout.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no variables, a rebind only resets the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
