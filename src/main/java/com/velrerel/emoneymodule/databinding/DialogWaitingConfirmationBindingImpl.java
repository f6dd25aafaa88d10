/*
 * Concrete binding for a FrameLayout root around one ComposeView. The public constructor maps the
 * tree into two slots; the private one passes slot 1 up as composeView, keeps slot 0 as the root,
 * and invalidates so a first pass is due. With nothing bound, executeBindings only zeroes
 * mDirtyFlags, which the three methods touching it guard with the instance lock.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class DialogWaitingConfirmationBindingImpl extends DialogWaitingConfirmationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the mapped array; slot 0 holds the root.
        sViewsWithIds.put(ResourceIds.composeView, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * All bits are set until invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public DialogWaitingConfirmationBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogWaitingConfirmationBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindingComponents) {
        super(bindingComponent, root, 0,
                (ComposeView) bindingComponents[1]);
        this.mboundView0 = (FrameLayout) bindingComponents[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requests a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observed fields exist (a count of 0 is passed up), so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
