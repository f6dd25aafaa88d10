/*
 * Concrete binding for a ConstraintLayout root holding a logo image and a button, neither bound to
 * data. Mapping fills three slots: slot 0 stays the root, while slots 2 and 1 become selectButton
 * and methodLogo, in the parent's parameter order. After invalidateAll a pass is pending, and
 * executeBindings only resets mDirtyFlags under the instance lock.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import app.ids.ResourceIds;

public class DialogUpgCashInMethodBindingImpl extends DialogUpgCashInMethodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // methodLogo goes to slot 1 and selectButton to slot 2; slot 0 is the root.
        sViewsWithIds.put(ResourceIds.methodLogo, 1);
        sViewsWithIds.put(ResourceIds.selectButton, 2);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DialogUpgCashInMethodBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 3 slots: the root plus two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogUpgCashInMethodBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindingComponents) {
        super(bindingComponent, root, 0,
                (AppCompatButton) bindingComponents[2],
                (SimpleDraweeView) bindingComponents[1]);
        this.mboundView0 = (ConstraintLayout) bindingComponents[0];
        // The root's plain tag is cleared before setRootTag links this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id; no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
