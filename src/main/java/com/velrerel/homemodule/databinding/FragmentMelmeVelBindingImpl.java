/*
 * Binds a layout made of a single ComposeView, which is also the root, so with no includes, no id
 * table and no variables it tracks only one dirty bit. The constructor maps one slot, clears the
 * view's tag, tags the root with this binding and schedules a pass that merely clears the flag.
 */
package com.velrerel.homemodule.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMelmeVelBindingImpl extends FragmentMelmeVelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // Bit 0: full rebind requested.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With both tables null, mapBindings fills just slot 0, the root.
        sViewsWithIds = null;
    }

    public FragmentMelmeVelBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    private FragmentMelmeVelBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @Nullable Object[] bindings) {
        // 0 observed fields, so onFieldChange always returns false.
        super(
                bindingComponent,
                root,
                0,
                (androidx.compose.ui.platform.ComposeView) bindings[0]);
        // The ComposeView is the root itself, so its tag is cleared here rather than through a
        // separate root field.
        this.composeView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
